package com.vivo.unionsdk.ui;

import android.app.Activity;

/** {@link CustomDialog} under the name part 002 calls it by. */
public class ConfirmDialog extends CustomDialog {
    public ConfirmDialog(Activity activity) {
        super(activity);
    }
}
