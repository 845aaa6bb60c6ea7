/*
 * Dialog button handler that only dismisses the dialog; it keeps no reference to the activity and
 * reports nothing back.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogDismissClickListener2 implements OnClickListener {
    DialogDismissClickListener2( AccountPersonalCenterActivity activity ){
    }

    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }
}
