/*
 * resetView follow-up that shows the notify bar with the presenter's current notifyItem.
 */
package com.vivo.assist;

final class ShowNotifyRunnable implements Runnable {
    AssitPresenter presenter;

    ShowNotifyRunnable(AssitPresenter buoyPresenter) {
        presenter = buoyPresenter;
    }

    @Override
    public final void run() {
        presenter.showNotifyBar(presenter.notifyItem);
    }

}
