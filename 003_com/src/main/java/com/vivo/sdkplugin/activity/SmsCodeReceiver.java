/*
 * Broadcast receiver that reads incoming SMS PDUs. For any message body that contains the
 * verification-code marker text, it copies six characters after the first full-width comma into
 * the activity's phoneInput. It then resets the get-code button and cancels the countdown timer.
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

final class SmsCodeReceiver extends BroadcastReceiver {
    private FindpwdVerifyPhoneNumActivity activity;

    SmsCodeReceiver(FindpwdVerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {

    	VivoLog.e("FindpwdVerifyPhoneNumActivity", "1111111111111111111111111111111111111");
    	
        Bundle bundle = intent.getExtras();
    	
        if (bundle != null) {
            Object[] pdu = (Object[]) bundle.get("pdus");
            if (pdu == null) {
                return;
            }
            // Each PDU is parsed on its own, so a multi-part message is checked one part at a
            // time.
            for (Object obj : pdu) {
            	
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) obj);
                Date date = new Date(sms.getTimestampMillis());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                format.format(date);

                VivoLog.e("FindpwdVerifyPhoneNumActivity", "time:" + sms.getTimestampMillis());

                String body = sms.getDisplayMessageBody();
                if (body != null && body.contains("验证码")) {
                    // the six-digit code follows the first full-width comma
                    int left = body.indexOf("，");
                    // If the body has no full-width comma, indexOf returns -1 and left becomes 0,
                    // so the first six characters are taken.
                    ++left;
                    int right = left + 6;
                    // For example, a comma at index 10 gives left 11 and right 17, so the body
                    // needs at least 17 characters or this PDU is skipped.
                    if (right > body.length()) {
                        continue;
                    }
                    String code = body.substring(left, right);

                    Log.e("sdx", "-----left: " + left + " right: " + right);
                    
                    activity.phoneInput.setText(code);
                	activity.phoneInput.setSelection(activity.phoneInput.getText().toString().length());
                    FindpwdVerifyPhoneNumActivity.resetGetCodeButton(activity);
                    activity.countDownTimer.cancel();
                }
            }
        }
    }
}
