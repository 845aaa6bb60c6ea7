/*
 * Runnable that hands the strategy detail entity, fixed at construction, to the detail listener's
 * callback as a successful response.
 */
package com.vivo.assist.hjrequest;

import com.vivo.unionsdk.network.EntityResponse;

final class DetailSuccessTask implements Runnable {
    private final HjDetailListener listener;
    private final EntityResponse response;

    DetailSuccessTask(HjDetailListener listener, EntityResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        listener.callback.onResponse(response);
    }
}
