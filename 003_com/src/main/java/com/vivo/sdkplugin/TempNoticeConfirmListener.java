/*
 * Runs the temp-notice dialog's positiveClickListener when one is set, then dismisses the dialog
 * either way, so the listener runs while the dialog is still showing.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.view.View.OnClickListener;

final class TempNoticeConfirmListener implements OnClickListener {
    private TempNoticeDialog dialog;
    
    TempNoticeConfirmListener(TempNoticeDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if(this.dialog.positiveClickListener != null){
            this.dialog.positiveClickListener.onClick();
        }
        this.dialog.dismiss();
        
    }

}
