package com.vivo.unionsdk.ui;

import android.app.Activity;

import com.vivo.sdkplugin.account.ui.SwitchAccountListener;

/** {@link AutoLoginDialog} under the name part 004 calls it by, with that part's member names. */
public class LoadingDialog2 extends AutoLoginDialog {
    public LoadingDialog2(Activity host, SwitchAccountListener listener) {
        super(host, listener);
    }

    public void setMessage(String message) {
        showLoggingIn(message);
    }

    public void setTitleText(String message) {
        showLoggingIn(message);
    }

    /** Offers the switch-account button while the login goes on. */
    public void startLoading() {
        showSwitchButton();
    }

    public void prepare() {
        showSwitchButton();
    }
}
