/*
 * Handles, on FindpwdVerifyPhoneNumActivity's uiHandler, the what codes the responders post: 9 and
 * 10 from the code commit, 21 and 22 from the code request, and 13 for a network failure. A
 * message with what 4 carries a pcstoken. Each message first closes the waiting dialog, then shows
 * a toast, opens SetPassWordActivity, starts the countdown, or returns a result and finishes.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class VerifyPhoneHandler extends Handler
{
  private FindpwdVerifyPhoneNumActivity activity;

  VerifyPhoneHandler(FindpwdVerifyPhoneNumActivity paramFindpwdVerifyPhoneNumActivity)
  {
    this.activity = paramFindpwdVerifyPhoneNumActivity;
    paramFindpwdVerifyPhoneNumActivity.getResources().getString(MResource.getIdByName(paramFindpwdVerifyPhoneNumActivity.getApplication(), "string", "vivo_get_verify_code_wait"));
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Called for every message, so the repeat calls inside each case have no further work to do.
    FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
    Log.d("FindpwdVerifyPhoneNumActivity", "msg.what=" + paramMessage.what);
    switch (paramMessage.what)
    {
    case 4:
    {
      Log.d("FindpwdVerifyPhoneNumActivity", "MSG_GET_PCSTOKEN_SUCCESS");
      // The token is stored in the activity's result map before that map is returned, so the
      // caller receives it.
      FindpwdVerifyPhoneNumActivity.noResultMap(this.activity).put("pcstoken", (String)paramMessage.obj);
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      this.activity.returnResult(FindpwdVerifyPhoneNumActivity.noResultMap(this.activity));
      this.activity.finish();
      return;
    }
    case 9:
    {
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      String str = (String)paramMessage.obj;
      Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
      // A successful commit moves on to SetPassWordActivity with the uuid and the entered code,
      // started for a result with request code 0.
      Intent localIntent = new Intent(this.activity, SetPassWordActivity.class);
      localIntent.putExtra("uuid", this.activity.uuid);
      localIntent.putExtra("code", this.activity.verifyCode);
      VivoLog.e("-----------------------------: verifycode received");
      this.activity.startActivityForResult(localIntent, 0);
      return;
    }
    case 10:
    {
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      String str = (String)paramMessage.obj;
      Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
      return;
    }
    case 13:
    {
      Log.d("FindpwdVerifyPhoneNumActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      FindpwdVerifyPhoneNumActivity.showNetworkDialog(this.activity, 100);
      return;
    }
    case 21:
    case 22:
    {
      // Both results start the countdown. Only stat 200 gives 21, yet any other stat except 554
      // gives 22, and either way the server's msg is shown as a toast.
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      this.activity.getCodeButton.setEnabled(false);
      this.activity.countDownTimer.start();
      String str = (String)paramMessage.obj;
      Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
      return;
    }
    default:
    {
      FindpwdVerifyPhoneNumActivity.dismissWaitingDialog(this.activity);
      Log.e("FindpwdVerifyPhoneNumActivity", "UnSupport UIHandler msg");
      return;
    }
    }
  }
}
