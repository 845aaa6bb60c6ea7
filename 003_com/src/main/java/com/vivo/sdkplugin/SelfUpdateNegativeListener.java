/*
 * Forwards a tap on the self-update dialog's negative button to its negativeClickListener when one
 * is set; the dialog itself is not dismissed here.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.view.View.OnClickListener;

final class SelfUpdateNegativeListener implements OnClickListener {
    private SelfUpdateDialog dialog;
    
    SelfUpdateNegativeListener(SelfUpdateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(this.dialog.negativeClickListener != null){
            this.dialog.negativeClickListener.onClick();
        }
        
    }

}
