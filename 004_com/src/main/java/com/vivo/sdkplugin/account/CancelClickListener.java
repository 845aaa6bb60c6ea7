/*
 * Cancel button handler: calls the stored cancel listener, if there is one, with a null view, then
 * dismisses the dialog.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
   final TempUpdateDialog dialog;

   CancelClickListener(TempUpdateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      if(this.dialog.cancelListener != null) {
         this.dialog.cancelListener.onClick((View)null);
      }

      this.dialog.dismiss();
   }
}
