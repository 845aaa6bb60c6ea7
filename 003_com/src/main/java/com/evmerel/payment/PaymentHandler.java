/*
 * Handles the reply to a user-info lookup for PaymentActivity. Every message first calls
 * PaymentActivity.access$000 on the activity. A message with what 1040 carries a JSON string, and
 * when both realName and idCard are non-empty they are saved for the main open id and payment
 * proceeds. In every other case (empty fields, unparsable JSON or any other what) the activity
 * opens VivoUserInfoActivity for result with request code 100 and records true in the static
 * sParams map under the game package name.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.activity.VivoUserInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentHandler extends Handler {
    private PaymentActivity activity;

    PaymentHandler(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch, so it happens for every message whatever the outcome.
        PaymentActivity.access$000(this.activity);
        switch (message.what) {
            case 1040:
                try {
                    // getString throws if either key is missing, which lands in the JSONException
                    // branch and takes the same fallback as empty values.
                    JSONObject object = new JSONObject((String) message.obj);
                    String realName = object.getString("realName");
                    String idCard = object.getString("idCard");
                    if ((!TextUtils.isEmpty(realName)) && (!TextUtils.isEmpty(idCard))) {
                        Log.d("PaymentActivity", "handleMessage, real name info received");
                        String mUserOpenId = this.activity.accountManager.getmainOpenId();
                        this.activity.accountManager.setUserRealNameInfo(mUserOpenId, realName, idCard);
                        // Only this path calls proceedPayment directly.
                        this.activity.proceedPayment();
                    } else {
                        Log.d("PaymentActivity", "handleMessage, mUserName = null");
                        Intent intent = new Intent(this.activity.context, VivoUserInfoActivity.class);
                        // isSinglePay is false on every fallback launch.
                        intent.putExtra("isSinglePay", false);
                        this.activity.startActivityForResult(intent, 100);

                        String gamePackageName = this.activity.accountManager.getGamePackageName();
                        // Marks the current game package in the static map; the same marking
                        // follows each fallback launch.
                        PaymentActivity.sParams.put(gamePackageName, Boolean.valueOf(true));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(this.activity.context, VivoUserInfoActivity.class);
                    intent.putExtra("isSinglePay", false);
                    this.activity.startActivityForResult(intent, 100);

                    String gamePackageName = this.activity.accountManager.getGamePackageName();
                    PaymentActivity.sParams.put(gamePackageName, Boolean.valueOf(true));
                }
                break;
            // Any other what value is treated as a failed lookup.
            default:
                Log.d("PaymentActivity", "get user info failed");
                Intent intent = new Intent(this.activity.context, VivoUserInfoActivity.class);
                intent.putExtra("isSinglePay", false);
                this.activity.startActivityForResult(intent, 100);

                String gamePackageName = this.activity.accountManager.getGamePackageName();
                PaymentActivity.sParams.put(gamePackageName, Boolean.valueOf(true));
        }
    }
}
