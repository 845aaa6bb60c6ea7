package com.vivo.sdkplugin.account;

/**
 * The jump to make again once the game center is installed: the account token, the client
 * package and the uri. The watcher's receiver reads them back under its own names.
 */
public class JumpInfo {
    private String token;
    private String packageName;
    private String reJumpUri;

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return token;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCli() {
        return packageName;
    }

    public void setReJumpUri(String reJumpUri) {
        this.reJumpUri = reJumpUri;
    }

    public String getUri() {
        return reJumpUri;
    }
}
