/*
 * Runnable that tells the detail listener's callback the request failed, as a ResponseResult built
 * with -1.
 */
package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.ResponseResult;

final class DetailFailTask implements Runnable {
    private final HjDetailListener listener;

    DetailFailTask(HjDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onError(new ResponseResult(-1));
    }
}
