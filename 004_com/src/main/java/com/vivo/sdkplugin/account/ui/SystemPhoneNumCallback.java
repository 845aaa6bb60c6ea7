/*
 * Handles the number-lookup response from requestSystemPhoneNum. On success it texts a message
 * carrying the client uuid, the current time and the random code to the returned number, then
 * schedules the first one-key login poll. On failure it sets canRetry and restores the idle
 * one-key layout, so the user can start again.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.network.EntityResponse;
import com.vivo.unionsdk.network.ResponseListener;
import com.vivo.unionsdk.network.ResponseResult;

final class SystemPhoneNumCallback implements ResponseListener {
    final OneKeyLoginActivity activity;

    SystemPhoneNumCallback(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(ResponseResult responseResult) {
        this.activity.canRetry = true;
        this.activity.refreshProcessViews();
    }

    @Override
    public final void onSuccess(EntityResponse entityResponse) {
        String sysPhoneNum = (String) entityResponse.getData();
        SmsManager manager = SmsManager.getDefault();
        LogUtil.d("LoginOneKeyActivity", new StringBuilder("getSystemPhoneNum(), sysPhoneNum: ").append(sysPhoneNum).toString());
        PendingIntent sentIntent = PendingIntent.getBroadcast(this.activity.hostActivity, 0, new Intent("android.intent.action.SENT_SMS_ACTION"), 0);
        // With an empty uuid or an empty number no SMS goes out, but the poll below is still
        // scheduled.
        if (!(TextUtils.isEmpty(this.activity.smsUuid) || TextUtils.isEmpty(sysPhoneNum))) {
            // The body is the prefix resource followed by uuid,millis,code, for example prefix +
            // "<32-char uuid>,<millis>,C7e4Xz".
            String topLogSmsContent = new StringBuffer().append(ResourceUtil.getString("vivo_send_msg_top")).append(this.activity.smsUuid).append(",").append(System.currentTimeMillis()).append(",").append(this.activity.randomCode).toString();
            LogUtil.d("LoginOneKeyActivity", new StringBuilder("getSystemPhoneNum()-----------message lenght: ").append(topLogSmsContent.length()).toString());
            manager.sendTextMessage(sysPhoneNum, null, topLogSmsContent, sentIntent, null);
        }
        // This runs whether or not the SMS was sent, so polling always begins two seconds after a
        // successful lookup.
        this.activity.postRetryRequest();
    }
}
