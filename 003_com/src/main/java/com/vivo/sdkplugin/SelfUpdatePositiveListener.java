/*
 * Forwards a tap on the self-update dialog's positive button to its positiveClickListener when one
 * is set; the dialog itself is not dismissed here.
 */
package com.vivo.sdkplugin;

import android.view.View;
import android.view.View.OnClickListener;

final class SelfUpdatePositiveListener implements OnClickListener {
    private SelfUpdateDialog dialog;
    
    SelfUpdatePositiveListener(SelfUpdateDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if(this.dialog.positiveClickListener != null){
            this.dialog.positiveClickListener.onClick();
        }
        
    }

}
