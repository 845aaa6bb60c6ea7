/*
 * Runs the temp-notice dialog's cancelClickListener when one is set, then dismisses the dialog
 * either way, so the listener runs while the dialog is still showing.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.view.View.OnClickListener;

final class TempNoticeCancelListener implements OnClickListener {
    private TempNoticeDialog dialog;
    
    TempNoticeCancelListener(TempNoticeDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.cancelClickListener != null){
            this.dialog.cancelClickListener.onClick();
        }
        this.dialog.dismiss();
        
    }

}
