/*
 * Click handler that ignores the clicked view and passes every click to its owning page's
 * handleClick.
 */
package com.vivo.unionsdk.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class CallbackClickListener implements OnClickListener {
    final BasePage owner;

    CallbackClickListener(BasePage comp) {
        this.owner = comp;
    }

    @Override
    public final void onClick(View view) {
        owner.handleClick();
    }
}
