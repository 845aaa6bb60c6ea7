/*
 * Dispatches password-recovery steps by message code on the given Looper. Code 19 verifies the
 * question answer and 6 submits the account number. Codes 12, 9 and 16 record an event under "020"
 * and start recovery by question, e-mail or phone. Unknown codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class FindPasswordHandler2 extends Handler {
  private FindPasswordActivity activity;
  
  public FindPasswordHandler2(FindPasswordActivity paramFindPasswordActivity, Looper paramLooper) {
    super(paramLooper);
    this.activity = paramFindPasswordActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage) {
    Bundle bundle;
    Intent intent1;
    switch (paramMessage.what) {
      default:
        return;
      case 19:
        FindPasswordActivity.verifyPwdQuestion(this.activity);
        return;
      case 6:
        FindPasswordActivity.commitAccountNum(this.activity);
        return;
      case 16:
        FunctionUtils.saveEventValues("020", "16", this.activity.context);
        // The phone path dismisses waiting dialog 0 first, then opens
        // FindpwdVerifyPhoneNumActivity for result with request code 1, passing unusedText as
        // "account" and the uuid.
        FindPasswordActivity.dismissWaitingDialog(this.activity, 0);
        intent1 = new Intent(this.activity.context, FindpwdVerifyPhoneNumActivity.class);
        bundle = new Bundle();
        bundle.putString("account", this.activity.unusedText);
        bundle.putString("uuid", this.activity.uuid);
        intent1.putExtras(bundle);
        this.activity.startActivityForResult(intent1, 1);
        return;
      case 12:
        FunctionUtils.saveEventValues("020", "12", this.activity.context);
        FindPasswordActivity.findPasswordByQuestion(this.activity);
        return;
      case 9:
        break;
    } 
    // Case 9 breaks out of the switch to reach here; the event is saved after the e-mail flow
    // starts, the reverse order of case 12.
    FindPasswordActivity.findPasswordByEmail(this.activity);
    FunctionUtils.saveEventValues("020", "9", this.activity.context);
  }
}
