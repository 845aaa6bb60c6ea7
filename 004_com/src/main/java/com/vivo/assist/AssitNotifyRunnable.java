/*
 * Deferred callback that opens the assist panel through the click listener's presenter once the
 * float button has been restored.
 */
package com.vivo.assist;

final class AssitNotifyRunnable implements Runnable {
    final AssitViewClickListener clickListener;

    AssitNotifyRunnable(AssitViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.presenter.showPanel();
    }
}
