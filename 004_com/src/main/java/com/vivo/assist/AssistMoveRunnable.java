/*
 * Sets flag 0x200 on the presenter's layout params, then moves the icon to its current position
 * after clampX and clampY, then runs an optional callback.
 */
package com.vivo.assist;

final class AssistMoveRunnable implements Runnable {
    final Runnable callback;
    final AssitPresenter presenter;

    AssistMoveRunnable(AssitPresenter presenter, Runnable callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        presenter.layoutParams.flags |= 0x200;
        presenter.moveTo((int) presenter.clampX(presenter.layoutParams.x), (int) this.presenter.clampY(presenter.layoutParams.y), true);
        // A null callback is allowed, and then only the move happens.
        if (callback != null) {
            callback.run();
        }
    }
}
