/*
 * Builds a modal CustomDialog for guest-account prompts. dialogType chooses the content: 2 shows
 * the binding tip with the account name and a single OK button, 3 shows the payment tip, and any
 * other value shows the update tip. The buttons use CommitClickListener and CancelClickListener,
 * which call the stored listeners with a null view and then dismiss. commitWrapper and
 * cancelWrapper dismiss first and then forward the clicked view.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.track.ReportHelper;
import com.vivo.unionsdk.ui.CustomDialog;

public final class TempUpdateDialog {
   private Button commitButton;
   /**
    * Defaults to 1; both constructors overwrite it before initViews reads it.
    */
   private int dialogType = 1;
   View.OnClickListener commitListener = null;
   View.OnClickListener cancelListener = null;
   private Context context;
   private CustomDialog dialog;
   View.OnClickListener commitWrapper;
   View.OnClickListener cancelWrapper;
   private Button cancelButton;
   private String accountName;

   /**
    * Apart from building the views, this constructor reports event "006" through ReportHelper with
    * the package name and the client's main openid. The openid is null when no account is bound.
    */
   public TempUpdateDialog(Context context, int dialogType, View.OnClickListener commitListener, View.OnClickListener cancelListener, String pkgName) {
      this.commitWrapper = new CommitDelegateListener(this);
      this.cancelWrapper = new CancelDelegateListener(this);
      this.commitListener = commitListener;
      this.cancelListener = cancelListener;
      this.dialogType = dialogType;
      this.context = context;
      this.initViews();
      UserInfo dialog = AccountManager2.getInstance().getAccountByClient(pkgName);
      String openId = null;
      if(dialog != null) {
         openId = dialog.getMainOpenId();
      }

      ReportHelper.reportEvent(context, "006", "--", pkgName, openId);
   }

   /**
    * The binding form forces type 2 and sets no cancel listener, which matches the hidden cancel
    * button.
    */
   public TempUpdateDialog(Context context, View.OnClickListener commitListener, String accountName) {
      this.commitWrapper = new CommitDelegateListener(this);
      this.cancelWrapper = new CancelDelegateListener(this);
      this.context = context;
      this.commitListener = commitListener;
      this.dialogType = 2;
      this.accountName = accountName;
      this.initViews();
   }

   private void initViews() {
      this.dialog = new CustomDialog(this.context);
      // The back key and outside taps cannot close the dialog; only the two buttons can.
      this.dialog.setCancelable(false);
      this.dialog.setCanceledOnTouchOutside(false);
      View view = this.dialog.setContentLayout("vivo_temp_update_dialog_layout");
      this.commitButton = (Button)ResourceUtil.findView("temp_update_commit_btn", view);
      this.cancelButton = (Button)ResourceUtil.findView("temp_update_cancel_btn", view);
      TextView titleTextView = (TextView)ResourceUtil.findView("temp_update_title", view);
      if(this.dialogType == 2) {
         this.cancelButton.setVisibility(View.GONE);
         this.commitButton.setText(ResourceUtil.getString("vivo_ok_label"));
      } else {
         this.cancelButton.setVisibility(View.VISIBLE);
      }

      if(this.dialogType == 2) {
         // The account name is inserted into the tip template with String.format.
         titleTextView.setText(String.format(ResourceUtil.getString("vivo_temp_bind_tips"), new Object[]{this.accountName}));
      } else if(this.dialogType == 3) {
         titleTextView.setText(ResourceUtil.getString("vivo_temp_pay_tips"));
      } else {
         titleTextView.setText(ResourceUtil.getString("vivo_temp_update_tips"));
      }

      this.commitButton.setOnClickListener(new CommitClickListener(this));
      this.cancelButton.setOnClickListener(new CancelClickListener(this));
   }

   /**
    * Returns false only when no dialog was built.
    */
   public final boolean show() {
      if(this.dialog == null) {
         return false;
      } else {
         this.dialog.show();
         return true;
      }
   }

   public final void dismiss() {
      if(this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
