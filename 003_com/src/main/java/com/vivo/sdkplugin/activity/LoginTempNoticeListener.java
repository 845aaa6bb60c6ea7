package com.vivo.sdkplugin.activity;

import android.content.Intent;

import com.vivo.sdkplugin.TempNoticeDialog;

/**
 * The positive button opens registration in visitor mode; its result returns under request code 9.
 */
final class LoginTempNoticeListener implements TempNoticeDialog.PositiveClickListener {
  private LoginActivity activity;
  
  LoginTempNoticeListener(LoginActivity paramLoginActivity) {
    this.activity = paramLoginActivity;
  }
  
  @Override
  public final void onClick() {
    Intent intent = new Intent(this.activity.context, RegisterActivity.class);
    intent.putExtra("visitor", true);
    this.activity.startActivityForResult(intent, 9);
  }
}
