/*
 * Dispatches presenter work by message code: 0 shows with an AssistState, 1 hides with a String, 2
 * enters the hide state, and 3 hides the notification.
 */
package com.vivo.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class AssistHandler extends Handler {
    final AssitPresenter presenter;

    AssistHandler(AssitPresenter presenter, Context context) {
        // Bound to the context's main looper, so every presenter call made here runs on the UI
        // thread, whichever thread sent the message.
        super(context.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.presenter.showImpl((AssistState) message.obj);
                return;
            case 1:
                this.presenter.hideImpl((String) message.obj);
                return;
            case 2:
                this.presenter.enterHideStateImpl();
                return;
            case 3:
                // Case 3 falls into default, which does nothing, and any other code is ignored.
                this.presenter.hideAssitNotifyImpl();
            default:
        }

    }
}
