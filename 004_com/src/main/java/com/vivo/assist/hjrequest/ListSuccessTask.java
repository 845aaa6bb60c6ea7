/*
 * Runnable handing the list listener's callback whatever results the listener holds when it runs.
 */
package com.vivo.assist.hjrequest;

final class ListSuccessTask implements Runnable {
    private final HjListListener listener;

    ListSuccessTask(HjListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onResponse(listener.results);
    }
}
