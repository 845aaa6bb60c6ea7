/*
 * Commit delegate: dismisses the dialog first, then passes the clicked view to the stored commit
 * listener. This is the reverse order of CommitClickListener.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CommitDelegateListener implements View.OnClickListener {
   final TempUpdateDialog dialog;

   CommitDelegateListener(TempUpdateDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      if(this.dialog.commitListener != null) {
         this.dialog.commitListener.onClick(view);
      }

   }
}
