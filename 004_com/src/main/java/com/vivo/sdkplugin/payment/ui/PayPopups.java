package com.vivo.sdkplugin.payment.ui;

import android.widget.PopupWindow;

import com.vivo.unionsdk.ui.BaseActivity;

/**
 * The title-bar menu popup each payment page keeps in a field of its own, for the menu's items
 * that close it.
 */
final class PayPopups {

    private PayPopups() {
    }

    /** The page's menu popup, null until the menu has been shown once. */
    static PopupWindow of(BaseActivity page) {
        if (page instanceof OnlinePaymentActivity) {
            return ((OnlinePaymentActivity) page).popupWindow;
        } else if (page instanceof SelectChannelActivity) {
            return ((SelectChannelActivity) page).popupWindow;
        } else if (page instanceof SinglePaymentActivity) {
            return ((SinglePaymentActivity) page).mPopupWindow;
        }
        return null;
    }

    static void dismiss(BaseActivity page) {
        PopupWindow popup = of(page);
        if (popup != null) {
            popup.dismiss();
        }
    }
}
