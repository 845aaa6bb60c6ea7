/*
 * Dismisses HistoryPopup's popupWindow on a touch outside it and consumes that event. Every other
 * touch returns false, so normal handling goes on.
 */
package com.vivo.sdkplugin.account.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * HistoryPopup's touch interceptor: a touch outside the popup closes it.
 */
final class PopupTouchListener implements View.OnTouchListener {
    final HistoryPopup popup;

    PopupTouchListener(HistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
