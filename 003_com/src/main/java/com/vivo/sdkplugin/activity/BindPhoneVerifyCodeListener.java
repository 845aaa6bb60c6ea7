/*
 * Handles taps on the get-code control. It reads the phone field, shows a short toast asking for a
 * correct number and stops if the text is empty or longer than 11 characters, and otherwise calls
 * setErrorTip(20).
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class BindPhoneVerifyCodeListener
  implements View.OnClickListener
{
  private BindPhoneActivity activity;
  
  BindPhoneVerifyCodeListener(BindPhoneActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View paramView)
  {
    Log.d("BindPhoneActivityLog", "mGetVerifyCode.onClick");
    String str = activity.phoneEdit.getText().toString();
    // Only length is checked, so a short entry such as "123" passes.
    if ((TextUtils.isEmpty(str)) | (str.length() > 11))
    {
      Toast.makeText(activity.context, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
      return;
    }
    activity.setErrorTip(20);
  }
}
