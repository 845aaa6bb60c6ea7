/*
 * When the account field gains focus, moves the cursor to the end of its current text so typing
 * continues after it; losing focus changes nothing.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.view.View;

final class LoginFocusListener implements View.OnFocusChangeListener {
  private LoginActivity activity;
  
  LoginFocusListener(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  public final void onFocusChange(View paramView, boolean paramBoolean) {
    if (paramBoolean) {
      String str = this.activity.accountInput.getText().toString();
      // An empty field is left as is.
      if (!TextUtils.isEmpty(str))
        this.activity.accountInput.setSelection(str.length()); 
    } 
  }
}
