package com.vivo.unionsdk.ui;

import android.content.Context;

/** {@link CustomDialog} under the name part 002 calls it by. */
public class ConfirmDialog extends CustomDialog {
    public ConfirmDialog(Context context) {
        super(context);
    }
}
