/*
 * Runnable that tells the list listener's callback the strategy list request failed, as a
 * ResponseResult built with -1.
 */
package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.ResponseResult;

final class ListFailTask implements Runnable {
    private final HjListListener listener;

    ListFailTask(HjListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onError(new ResponseResult(-1));
    }
}
