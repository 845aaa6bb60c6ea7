/*
 * Handles the reply to the assist-settings request that SettingsManager sends when a client logs
 * in. A MenuResult reply has its raw JSON cached per client package, where getCachedConfig later
 * reads it, and is then given to UnionManager. Replies of any other type, and failed requests, are
 * ignored.
 */
package com.vivo.unionsdk.settings;

import android.text.TextUtils;

import com.vivo.assist.UnionManager;
import com.vivo.unionsdk.SdkPrefs;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;
import com.vivo.unionsdk.parser.MenuResult;

final class LoginResultCallback implements ResponseListener {
    final String clientPkg;
    final SettingsManager settings;

    LoginResultCallback(SettingsManager settings, String clientPkg) {
        this.settings = settings;
        this.clientPkg = clientPkg;
    }

    @Override
    public void onRequestFailed(ResponseResult result) {
    }

    @Override
    public void onRequestSucceeded(EntityResponse response) {
        if (response instanceof MenuResult) {
            MenuResult menuResult = (MenuResult) response;

            String rawJson = menuResult.getRawJson();
            // The cache write is skipped when the response has no raw JSON, but UnionManager still
            // receives the menu.
            if (!TextUtils.isEmpty(rawJson)) {
                SdkPrefs.getInstance(settings.context).setAssitSettingsCache(clientPkg, rawJson);
            }

            // The menu is filed under the package this callback was built with, not under anything
            // read from the reply.
            UnionManager.getInstance(settings.context).updateAssistSettings(this.clientPkg, menuResult);
        }
    }
}
