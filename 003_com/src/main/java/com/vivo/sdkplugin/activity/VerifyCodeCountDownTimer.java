/*
 * Runs a 60-second wait on getCodeButton of FindpwdVerifyPhoneNumActivity, ticking once a second.
 * Each tick writes the remaining seconds into the wait text and keeps the button disabled. When
 * the wait ends, control passes to resetGetCodeButton.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;

import com.vivo.sdkplugin.Utils.MResource;

final class VerifyCodeCountDownTimer extends CountDownTimer
{
  private FindpwdVerifyPhoneNumActivity activity;
  private String content;
  private String waitTextTemplate;

  public VerifyCodeCountDownTimer(FindpwdVerifyPhoneNumActivity paramFindpwdVerifyPhoneNumActivity, long paramLong1, long paramLong2)
  {
    super(60000L, 1000L);
    this.activity = paramFindpwdVerifyPhoneNumActivity;
    this.waitTextTemplate = paramFindpwdVerifyPhoneNumActivity.getResources().getString(MResource.getIdByName(paramFindpwdVerifyPhoneNumActivity.getApplication(), "string", "vivo_get_verify_code_wait"));
  }

  public final void onFinish()
  {
    FindpwdVerifyPhoneNumActivity.resetGetCodeButton(this.activity);
  }

  public final void onTick(long paramLong)
  {
    // Whole seconds left, rounded down, so 59,400 ms remaining shows 59.
    int i = (int)(paramLong / 1000L);
    // Every * in the template becomes the count.
    this.content = this.waitTextTemplate.replace("*", String.valueOf(i));
    this.activity.getCodeButton.setText(this.content);
    this.activity.getCodeButton.setEnabled(false);
  }
}
