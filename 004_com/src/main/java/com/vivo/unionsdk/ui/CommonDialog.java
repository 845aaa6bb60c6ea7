package com.vivo.unionsdk.ui;

import android.content.Context;

/** {@link CustomDialog} under the name part 004's account pages keep it by. */
public class CommonDialog extends CustomDialog {
    public CommonDialog(Context context) {
        super(context);
    }
}
