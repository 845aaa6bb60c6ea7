package com.vivo.unionsdk.settings;

import com.vivo.assist.UnionManager;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

/**
 * Passes the notify bar response on to UnionManager as it is, whatever its type. Failed requests
 * are dropped.
 */
final class ForwardCallback implements ResponseListener {
    final SettingsManager settings;

    ForwardCallback(SettingsManager settings) {
        this.settings = settings;
    }

    @Override
    public void onRequestFailed(ResponseResult result) {
    }

    @Override
    public void onRequestSucceeded(EntityResponse response) {
        UnionManager.getInstance(settings.context).onNotifyDataReceived(response);
    }
}
