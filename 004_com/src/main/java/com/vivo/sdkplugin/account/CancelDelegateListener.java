/*
 * Cancel delegate: dismisses the dialog first, then passes the clicked view to the stored cancel
 * listener. This is the reverse order of CancelClickListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CancelDelegateListener implements View.OnClickListener {
   final TempUpdateDialog dialog;

   CancelDelegateListener(TempUpdateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      if(this.dialog.cancelListener != null) {
         this.dialog.cancelListener.onClick(view);
      }

   }
}
