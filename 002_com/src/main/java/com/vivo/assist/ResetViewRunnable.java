/*
 * Second half of resetView, run 100 ms later: sets the layout flag back, re-clamps the position
 * onto the screen, reports it to the client, then runs the optional follow-up.
 */
package com.vivo.assist;

final class ResetViewRunnable implements Runnable {
    Runnable callback;
    AssitPresenter presenter;

    ResetViewRunnable(AssitPresenter buoyPresenter, Runnable runnable) {
        presenter = buoyPresenter;
        callback = runnable;
    }

    @Override
    public final void run() {
        // restore FLAG_LAYOUT_NO_LIMITS
        presenter.layoutParams.flags = presenter.layoutParams.flags | 0x200;
        presenter.updatePosition((int)presenter.clampX((float)presenter.layoutParams.x),
                                      (int)presenter.clampY((float)presenter.layoutParams.y), true);
        if(callback != null)
            callback.run();
    }

}
