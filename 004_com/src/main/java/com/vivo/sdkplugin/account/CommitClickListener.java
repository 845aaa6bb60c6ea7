/*
 * Commit button handler: calls the stored commit listener, if there is one, with a null view, then
 * dismisses the dialog.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CommitClickListener implements View.OnClickListener {
   final TempUpdateDialog dialog;

   CommitClickListener(TempUpdateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      if(this.dialog.commitListener != null) {
         this.dialog.commitListener.onClick((View)null);
      }

      this.dialog.dismiss();
   }
}
