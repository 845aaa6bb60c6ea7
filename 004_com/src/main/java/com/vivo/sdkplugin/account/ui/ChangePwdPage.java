/*
 * Lets the user change the password of the account stored under this page's packageName. initView2
 * loads the layout, masks the three inputs and attaches focus, text and click listeners.
 * updateSaveButtonState gates the save button on three fill flags, and submitPasswordChange sends
 * the old and new passwords in encrypted form to the change endpoint. ChangePwdCallback then
 * reaches back into the package-visible fields, so initView2 must have set them up before any
 * submit.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.EncryptUtils;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.UrlParamUtils;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.NetRequest;
import com.vivo.unionsdk.ui.BaseActivity;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public final class ChangePwdPage
  extends BaseActivity
{
  private ImageView backButton;
  private LinearLayout backButtonLayout;
  TextView saveButton;
  EditText oldPasswordInput;
  EditText newPasswordInput;
  EditText confirmPasswordInput;
  LoadingDialog loadingDialog;
  /**
   * All three flags start false, which matches the save button disabled in initView2;
   * updateSaveButtonState reads them together.
   */
  boolean oldPwdFilled = false;
  boolean newPwdFilled = false;
  boolean confirmPwdFilled = false;
  /**
   * errorBg is the icon that ChangePwdCallback passes to setError on the old password field when
   * the server rejects that password.
   */
  Drawable passBg;
  Drawable errorBg;
  
  public ChangePwdPage(Activity paramActivity, Map paramMap)
  {
    super(paramActivity, paramMap);
  }

  @Override
  protected final void initView2()
  {
	super.initView2();
    setContentLayout("vivo_change_pwd_layout");
    this.passBg = ResourceUtil.getDrawable("vivo_account_input_pass_bg");
    // TextView.setError draws the icon with the bounds it already has, and a drawable's default
    // bounds are empty, so the intrinsic size is applied here.
    this.passBg.setBounds(0, 0, this.passBg.getIntrinsicWidth(), this.passBg.getIntrinsicHeight());
    this.errorBg = ResourceUtil.getDrawable("vivo_account_input_error_bg");
    this.errorBg.setBounds(0, 0, this.errorBg.getIntrinsicWidth(), this.errorBg.getIntrinsicHeight());
    this.backButton = ((ImageView)findViewByName("titleLeftBtn"));
    this.backButtonLayout = ((LinearLayout)findViewByName("titleLeftBtn_layout"));
    this.saveButton = ((TextView)findViewByName("titleRightBtn"));
    // The button stays disabled until updateSaveButtonState sees all three flags set.
    this.saveButton.setEnabled(false);
    this.oldPasswordInput = ((EditText)findViewByName("old_password_input"));
    this.newPasswordInput = ((EditText)findViewByName("new_password_input"));
    this.confirmPasswordInput = ((EditText)findViewByName("confirm_password_input"));
    // Each field shows dots instead of the typed characters.
    this.oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    this.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    this.backButton.setOnClickListener(new BackButtonClickListener(this));
    this.backButtonLayout.setOnClickListener(new BackLayoutClickListener(this));
    this.oldPasswordInput.setOnFocusChangeListener(new OldPwdFocusListener(this));
    this.oldPasswordInput.addTextChangedListener(new OldPwdTextWatcher(this));
    this.newPasswordInput.setOnFocusChangeListener(new NewPwdFocusListener(this));
    this.newPasswordInput.addTextChangedListener(new NewPwdTextWatcher(this));
    this.confirmPasswordInput.setOnFocusChangeListener(new ConfirmPwdFocusListener(this));
    this.confirmPasswordInput.addTextChangedListener(new ConfirmPwdTextWatcher(this));
    this.saveButton.setOnClickListener(new SaveClickListener(this));
  }

  @Override
  protected final void onDestroy()
  {
	super.onDestroy();
  }

  @Override
  protected final int getLayoutId() {
    return 0;
  }

  // The save button is enabled only while all three password fields are filled in correctly.
  final void updateSaveButtonState()
  {
    if (this.oldPwdFilled && this.newPwdFilled && this.confirmPwdFilled)
    {
      this.saveButton.setEnabled(true);
      return;
    }
    this.saveButton.setEnabled(false);
  }

  final void submitPasswordChange()
  {
    // Both values are trimmed, so leading or trailing spaces never reach the server; the
    // confirmation field is not read here.
    String oldPwd = this.oldPasswordInput.getEditableText().toString().trim();
    String newPwd = this.newPasswordInput.getEditableText().toString().trim();
    // If no account is stored for this packageName, the method does nothing: it shows no dialog
    // and sends no request.
    UserInfo userInfo = AccountManager2.getInstance().getAccountByClient(this.packageName);
    LogUtil.debug("ChangePwdActivity", new StringBuilder("initView(),---userInfo: ").append(userInfo).toString());
    if (userInfo != null)
    {
      // The dialog is kept in a field because ChangePwdCallback dismisses it; each submit creates
      // a new one.
      this.loadingDialog = new LoadingDialog(this.activity);
      this.loadingDialog.setMessage(ResourceUtil.getString("vivo_loading_handle_message"));
      this.loadingDialog.show();
      HashMap requestParams = new HashMap();
      requestParams.put("openid", userInfo.getOpenId());
      requestParams.put("vivotoken", userInfo.getToken());
      // The passwords go out only in encrypted form, while the trimmed plain new password goes
      // separately to ChangePwdCallback.
      requestParams.put("oldPwd", EncryptUtils.encrypt(oldPwd));
      requestParams.put("newPwd", EncryptUtils.encrypt(newPwd));
      requestParams.put("e", "1");
      // Adds the page's game parameters to the same map after the account fields are in place.
      UrlParamUtils.fillGameParams(this.activity, this.packageName, requestParams);
      NetRequest.requestWithMethod(this.activity, 1, Constants.CHANGE_PWD_URL, requestParams, new ChangePwdCallback(this, newPwd), new ChangePwdParser(this, this.activity));
    }
  }

}
