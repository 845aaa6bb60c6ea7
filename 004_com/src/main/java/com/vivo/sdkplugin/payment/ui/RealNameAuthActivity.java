/*
 * Real-name form. When the launch parameters carry both a real name and an ID number, it shows
 * masked, read-only values and hides the submit button and the tips. Otherwise it shows an empty
 * editable form. The text watchers, touch listener and click listeners each receive this activity;
 * the fields userNameEdit, userIdEdit, userName, userId and loadingDialog are package-private so
 * those listener classes can read or set them.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.Map;

public final class RealNameAuthActivity extends BaseActivity {
   private LinearLayout tipsLayout;
   private LinearLayout totalLayout;
   EditText userNameEdit;
   private LinearLayout titleLeftLayout;
   private Button titleLeftButton;
   EditText userIdEdit;
   private Button commitButton;
   /**
    * Set from the trimmed inputs by the submit listener just before validation.
    */
   String userName;
   String userId;
   /**
    * Created and shown by the submit listener while the request is in flight.
    */
   LoadingDialog loadingDialog;

   public RealNameAuthActivity(Activity activity, Map map) {
      super(activity, map);
   }

   @Override
   protected final int getScreenOrientation() {
      // 1 is SCREEN_ORIENTATION_PORTRAIT.
      return 1;
   }

   @Override
   public final boolean onBackPressed() {
      // Returns true without calling the base handler, reporting every back press as handled.
      return true;
   }

   @Override
   protected final void onCreate() {
      super.onCreate();
      this.setContentLayout("vivo_user_info_layout");
      LogUtil.debug("RealNameAuthActivity", "onCreate");
      this.totalLayout = (LinearLayout)this.findView("vivo_login_total_layout");
      // The touch listener is attached to the outermost layout, so touches anywhere on the form
      // reach it.
      this.totalLayout.setOnTouchListener(new KeyboardHideTouchListener(this));
      this.tipsLayout = (LinearLayout)this.findView("user_info_tips_layout");
      this.titleLeftLayout = (LinearLayout)this.findView("titleLeftBtn_layout");
      this.titleLeftButton = (Button)this.findView("titleLeftBtn");
      this.userNameEdit = (EditText)this.findView("user_name_editview");
      this.userNameEdit.addTextChangedListener(new NameTextWatcher(this));
      this.userIdEdit = (EditText)this.findView("user_id_editview");
      this.userIdEdit.addTextChangedListener(new IdCardTextWatcher(this));
      this.commitButton = (Button)this.findView("user_info_commit_btn");
      this.commitButton.setOnClickListener(new RealNameSubmitClickListener(this));
      this.titleLeftLayout.setOnClickListener(new TitleLeftLayoutClickListener(this));
      this.titleLeftButton.setOnClickListener(new TitleLeftButtonClickListener(this));
      ((TextView)this.findView("user_info_notice")).setText(Html.fromHtml(ResourceUtil.getString("vivo_user_info_notice_text")));
      String realName = this.params.get("realName");
      String idCard = this.params.get("idCard");
      LogUtil.verbose("RealNameAuthActivity", "mUserName empty = " + TextUtils.isEmpty(realName) + " mUserID empty = " + TextUtils.isEmpty(idCard));
      // Both values must be non-empty; if only one is present, the editable empty form is shown
      // and that value is discarded.
      if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
         String maskedName = maskName(realName);
         String maskedIdCard = maskIdCard(idCard);
         this.userNameEdit.setText(maskedName);
         this.userIdEdit.setText(maskedIdCard);
         this.userIdEdit.setEnabled(false);
         this.userNameEdit.setEnabled(false);
         this.commitButton.setVisibility(View.INVISIBLE);
         this.tipsLayout.setVisibility(View.INVISIBLE);
      } else {
         this.userNameEdit.setText("");
         this.userIdEdit.setText("");
         this.userIdEdit.setEnabled(true);
         this.userNameEdit.setEnabled(true);
         this.commitButton.setVisibility(View.VISIBLE);
         this.tipsLayout.setVisibility(View.VISIBLE);
      }
   }

   // Keeps the first character and replaces the rest with '*'
   private static String maskName(String name) {
      // Called only with a non-empty name; for example "ABCD" becomes "A***", so the masked name
      // keeps the original length.
      String masked = name.substring(0, 1);
      int length = name.length();
      for(int i = 0; i < length - 1; ++i) {
         masked = masked + "*";
      }
      return masked;
   }

   // Keeps the first three and the last four characters and replaces the middle with '*'
   private static String maskIdCard(String idCard) {
      // For an 18-character ID this gives 3 kept characters, 11 stars and 4 kept characters, 18 in
      // total, so the masked value keeps the original length.
      int length = idCard.length();
      String stars = "";
      for(int i = 0; i < length - 7; ++i) {
         stars = stars + "*";
      }
      return idCard.substring(0, 3) + stars + idCard.substring(length - 4);
   }
}
