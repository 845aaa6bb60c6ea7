package com.vivo.sdkplugin.payment.ui;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.unionsdk.SdkUtils;

/**
 * A touch on RealNameAuthActivity's page outside the fields hides the keyboard.
 */
final class KeyboardHideTouchListener implements View.OnTouchListener {
    final RealNameAuthActivity owner;

    KeyboardHideTouchListener(RealNameAuthActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SdkUtils.hideSoftInput(this.owner.activity, view);
        return false;
    }
}
