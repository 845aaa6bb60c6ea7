package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's V-coin recharge request: the account (open id, secret key, auth token) and the game's
 * app id; the SDK gives it its transaction number.
 */
public final class VivoRechargeInfo {

    private final String openId;
    private final String secretKey;
    private final String authToken;
    private final String appId;
    private String transNo;

    public VivoRechargeInfo(String openId, String secretKey, String authToken, String appId) {
        this.openId = openId;
        this.secretKey = secretKey;
        this.authToken = authToken;
        this.appId = appId;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    /** The params the plugin's recharge order is read from. */
    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", openId);
        params.put("sk", secretKey);
        params.put("token", authToken);
        params.put("appId", appId);
        params.put("transNo", transNo);
        return params;
    }
}
