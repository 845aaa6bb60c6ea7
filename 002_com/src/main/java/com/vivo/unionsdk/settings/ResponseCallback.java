/*
 * Hands whatever the notify-bar request returns straight to AssitManager.onAssitNotifyRequested;
 * request failures are dropped without action.
 */
package com.vivo.unionsdk.settings;

import com.vivo.assist.AssitManager;
import com.vivo.unionsdk.request.DataListener;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestError;

final class ResponseCallback implements DataListener {
    final UnionSettings settings;

    ResponseCallback(UnionSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onResponse(LoadResult loadResult) {
        AssitManager.getInstance(this.settings.context).onAssitNotifyRequested(loadResult);
    }

    @Override
    public final void onFailure(RequestError requestError)
    {

    }
}
