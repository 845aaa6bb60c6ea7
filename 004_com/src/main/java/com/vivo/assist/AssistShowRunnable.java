/*
 * Shows the presenter's notification bar with whatever notifyItem the presenter holds at the
 * moment this runs.
 */
package com.vivo.assist;

final class AssistShowRunnable implements Runnable {
    final AssitPresenter presenter;

    AssistShowRunnable(AssitPresenter paramPresenter) {
        presenter = paramPresenter;
    }

    @Override
    public final void run() {
        presenter.showNotifyBar(presenter.notifyItem);
    }
}
