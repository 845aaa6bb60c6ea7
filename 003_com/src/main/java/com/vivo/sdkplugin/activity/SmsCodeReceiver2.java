/*
 * Reads incoming SMS PDUs and picks out a message body that contains the code marker. It copies
 * six characters from that body into the activity's code input, marks the timer finished and
 * cancels the resend timer.
 */
package com.vivo.sdkplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.vivo.sdkplugin.Utils.VivoLog;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SmsCodeReceiver2 extends BroadcastReceiver {
    private PhoneRegisterCommitActivity activity;

    SmsCodeReceiver2(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        VivoLog.e("PhoneRegisterCommitActivity", "1111111111111111111111111111111111111");
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras or no pdus array is ignored.
        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null) {
                return;
            }
            int length = pdus.length;
            for (int i = 0; i < length; i++) {
                // Each PDU is parsed and checked on its own, and each match overwrites the input,
                // so the last match wins.
                SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(msg.getTimestampMillis()));
                VivoLog.e("PhoneRegisterCommitActivity", "time:" + msg.getTimestampMillis());
                String body = msg.getDisplayMessageBody();
                if (body != null && body.contains("验证码")) {
                    // the six-digit code follows the first full-width comma
                    int left = body.indexOf("，") + 1;
                    int right = left + 6;
                    // A body too short for six characters after left is skipped, and the loop goes
                    // on with the next PDU.
                    if (right > body.length()) {
                        continue;
                    }
                    String param = body.substring(left, right);
                    Log.e("sdx", "-----left: " + left + " right: " + right);
                    this.activity.verifyCodeInput.setText(param);
                    this.activity.verifyCodeInput.setSelection(this.activity.verifyCodeInput.getText().toString().length());
                    PhoneRegisterCommitActivity.onTimerFinished(this.activity);
                    this.activity.resendTimer.cancel();
                }
            }
        }
    }
}
