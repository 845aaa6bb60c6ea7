package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * RealNameAuthActivity's title bar's back area: leaves without a real-name check (result isAuth false) and closes
 * the page.
 */
final class TitleLeftLayoutClickListener implements View.OnClickListener {
    final RealNameAuthActivity owner;

    TitleLeftLayoutClickListener(RealNameAuthActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("isAuth", false);
        this.owner.activity.setResult(Activity.RESULT_CANCELED, data);
        this.owner.finishActivity();
    }
}
