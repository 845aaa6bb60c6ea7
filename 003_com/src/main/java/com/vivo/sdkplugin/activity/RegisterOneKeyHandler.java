/*
 * Handler on the looper of the thread that creates it, receiving result codes for the one-key
 * registration and login screen. Code 50 stores a new visitor account and asks for sub-accounts.
 * Code 11 sends the verification SMS and runs background job 6. Codes 51 and 404 rerun job 6 after
 * 2 s until the countdown sets manualLoginDone. Code 14 completes login and chooses the next
 * screen. It shares state with the activity and its countdown (manualLoginDone,
 * interactionEnabled, loginTimer, accountManager), and keeps the latest openId and authToken
 * across messages.
 */
package com.vivo.sdkplugin.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.GetSubAccountCenter;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterOneKeyHandler extends Handler {
    /**
     * Package-visible so the timeout tasks can reach the activity through this handler.
     */
    RegisterOneKeyActivity activity;
    /**
     * openId and authToken start empty and keep the last value parsed in code 50 or 14; a failed
     * parse leaves the earlier value.
     */
    private String openId = "";
    private String authToken = "";
    /**
     * Filled only from code 50's bundle and passed to saveAccount; they stay null if no bundle
     * came.
     */
    private String account = null;
    private String password = null;

    RegisterOneKeyHandler(RegisterOneKeyActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        String temp_toast;
        // Messages that arrive after the activity starts finishing are dropped, so no toast,
        // dialog or view call reaches a closing screen.
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，接收到消息也不处理了-----------");
            return;
        }

        Log.d("RegisterOneKeyActivity", "msg.what=" + msg.what);
        switch (msg.what) {
            case 50:
                // Code 50: msg.obj is the JSON reply; the bundle supplies the account, password
                // and temporary uuid.
                String result = (String) msg.obj;
                Bundle bunde = msg.getData();
                if (null != bunde) {
                    this.account = bunde.getString("account");
                    this.password = bunde.getString("pwd");
                    String uuid = bunde.getString("uuid");
                    activity.accountManager.setTempUuid(uuid);
                }
                String sk = null;
                String sub_id = null;
                // A parse failure stops at the first missing key. Example: with no "openid", sk is
                // set, openId and authToken keep their old values, and sub_id stays null.
                // Everything after the catch still runs.
                try {
                    JSONObject res = new JSONObject(result);
                    sk = res.getString("sk");
                    // The name is read only to require it; a missing name stops the parse before
                    // openId is read.
                    res.getString("name");
                    openId = res.getString("openid");
                    authToken = res.getString("authtoken");
                    sub_id = res.getString("id");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                FunctionUtils.saveEventValues("004", "1*#*openid:" + openId + "*#*"
                        + FunctionUtils.getEndTime(activity), activity);
                // The visitor flag and credentials are stored before the sub-account request,
                // which reports back through callbackHandler.
                activity.accountManager.setVisitor(true);
                activity.accountManager.setmainOpenId(openId);
                activity.accountManager.setMainToken(authToken);
                activity.accountManager.saveAccount(account, password, null);
                activity.accountManager.setLoginSk(sk);
                activity.accountManager.setAccountId(sub_id);
                new GetSubAccountCenter(activity, activity.callbackHandler).getSubAccount();
                new VivoInsertAndExportDBUtil(activity).insertAndExportDB();
                break;
            case 51:
                // Code 51: once the countdown has set manualLoginDone, failure is recorded and
                // shown; before that, job 6 is retried after 2 s.
                if (activity.manualLoginDone) {
                    FunctionUtils.saveEventValues("011", "404", activity);
                    activity.safeDismissDialog(0);
                    Toast.makeText(
                            activity,
                            activity.getResources()
                                    .getString(
                                            MResource.getIdByName(activity.getApplication(), "string",
                                                    "vivo_register_phone_failed_tip")),
                            Toast.LENGTH_SHORT).show();
                } else {
                    postDelayed(new OneKeyTimeoutTask(this), 2000);
                }
                break;
            case 7:
                // Code 7: clears the temporary uuid, shows the server text and requests
                // sub-accounts.
                activity.accountManager.setTempUuid("");
                String openIdMsg = (String) msg.obj;
                Toast.makeText(activity, openIdMsg, Toast.LENGTH_LONG).show();
                GetSubAccountCenter getSub = new GetSubAccountCenter(activity, activity.callbackHandler);
                getSub.getSubAccount();
                break;
            case 8:
                activity.safeDismissDialog(0);
                Toast mToast = Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG);
                mToast.show();
                FunctionUtils.saveEventValues("013", "0", activity);
                break;
            case 11:
                // Code 11: records the event, sends the verification SMS if possible, then runs
                // job 6.
                SmsManager smsManager = SmsManager.getDefault();

                FunctionUtils.saveEventValues("011", "1", activity);
                VivoLog.e("RegisterOneKeyActivity", "msendphone" + activity.phoneNumber + " mSmsUUID: " + activity.smsUuid);
                // Broadcast fired when the SMS is sent; no delivery intent is passed.
                PendingIntent sentPI = PendingIntent.getBroadcast(activity.getApplicationContext(), 0,
                        new Intent("android.intent.action.SENT_SMS_ACTION"), 0);
                // The SMS is sent only when both the uuid and the phone number are known; job 6
                // runs either way.
                if ((null != activity.smsUuid) && (null != activity.phoneNumber)) {
                    // The body is a fixed prefix followed by the uuid, the current time in ms and
                    // the registration password, separated by commas.
                    String message = "vivo账户快速登录验证:" + activity.smsUuid + "," + System.currentTimeMillis() + "," + activity.registerPwd;
                    VivoLog.e("RegisterOneKeyActivity", "-----------message lenght: " + message.length());
                    smsManager.sendTextMessage(activity.phoneNumber, null, message, sentPI, null);
                }

                activity.doInBackground(6);
                break;
            case 12:
                activity.safeDismissDialog(0);
                String sms_failed_msg = (String) msg.obj;
                Toast.makeText(activity, sms_failed_msg, Toast.LENGTH_LONG).show();
                break;
            case 14:
                // Code 14, login success: stops the countdown and re-enables the screen before the
                // account is stored.
                activity.safeDismissDialog(0);
                activity.loginTimer.cancel();
                activity.interactionEnabled = true;
                activity.setViewsEnabled();

                activity.accountManager.setHasLoginSuccHis(true);

                String msg_value = (String) msg.obj;
                String sub_name = "";
                try {
                    JSONObject res = new JSONObject(msg_value);
                    JSONArray subInfo = res.getJSONArray("subinfo");
                    // Only the first sub-account is used. An empty array leaves sub_name empty and
                    // openId and authToken unchanged.
                    if (subInfo.length() > 0) {
                        sub_name = subInfo.getJSONObject(0).getString("nickname");
                        openId = subInfo.getJSONObject(0).getString("openid");
                        authToken = subInfo.getJSONObject(0).getString("authtoken");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                activity.accountManager.setAutoLogin(true);
                // the game's SDK takes a login only for the game last logged in (BBKAccountManager.isLogin), as LoginHandler2 keeps it
                activity.accountManager.setLastGamePackageName(activity.accountManager.getGamePackageName());
                activity.accountManager.setGameNickName(sub_name);
                activity.accountManager.setOpenId(openId);
                activity.accountManager.setToken(authToken);
                // The first-login report is sent only while the account manager says it hasn't
                // been sent.
                if (!activity.accountManager.getreportFirstLogin()) {
                    activity.reportFirstLoginManager.reportFirstLogin();
                }
                FunctionUtils.setloginStartTime(activity);
                FunctionUtils.saveEventValues("002", "1*#*"
                        + String.valueOf(FunctionUtils.getEndTime(activity)), activity);
                VivoInsertAndExportDBUtil insertDB = new VivoInsertAndExportDBUtil(activity);
                insertDB.insertAndExportDB();
                // Visitors take the temporary-login path first, then a pending SMS-registered
                // account, then ordinary account login.
                if (activity.accountManager.getVisitor()) {
                    activity.onTempLoginSuccess();
                } else if (activity.pendingAccount != null) {
                    // a number the SMS registered: its password is set before it plays
                    activity.startActivityForResult(new Intent(activity, SetpwdActivity.class)
                            .putExtra("account", activity.pendingAccount), 0);
                } else {
                    activity.onAccountLoginSuccess();
                }
                break;
            case 13:
                // Code 13: a network failure closes the progress dialog and may show dialog 100.
                activity.safeDismissDialog(0);
                Log.d("RegisterOneKeyActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                activity.showDialogIfNeeded(100);
                break;
            case 15:
                 activity.safeDismissDialog(0);
                 break;
            case 56:
                 // Code 56: shows the main layout again and toasts the text in msg.obj.
                 activity.totalParentLayout.setVisibility(View.VISIBLE);
                 activity.safeDismissDialog(0);
                 temp_toast = (String) msg.obj;
                 Toast.makeText(activity, temp_toast, Toast.LENGTH_SHORT).show();
                 break;
            case 55:
                VivoLog.e("---------MSG_LOGIN_TEMP_USER_UPDATE------------");
                activity.safeDismissDialog(0);
                String str_msg = (String) msg.obj;
                // msg.obj must hold "userName&errorMsg": without an '&', reading str[1] throws.
                String[] str = str_msg.split("&");
                String userName = str[0];
                String errorMsg = str[1];
                VivoLog.e("---result:" + userName + " errorMsg: " + errorMsg);
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("name", userName);
                activity.startActivity(intent);
                // The countdown is cancelled before finishing, so it doesn't fire toward the login
                // screen's flow.
                activity.loginTimer.cancel();
                activity.finish();
                break;
            case 1041:
                // Code 1041 is ignored on purpose, unlike unknown codes, which close the dialog.
                break;
            case 404:
                if (activity.manualLoginDone) {
                    FunctionUtils.saveEventValues("011", "404", activity);
                    activity.safeDismissDialog(0);
                    Toast.makeText(activity, activity.getResources().getString(
                            MResource.getIdByName(activity.getApplication(), "string",
                                "vivo_register_phone_failed_tip")),
                            Toast.LENGTH_SHORT).show();
                } else {
                    postDelayed(new OneKeyTimeoutTask(this), 2000);
                }
                break;
            case 1040:
                try {
                    String oneKeyResult = (String) msg.obj;
                    // Code 1040: a null or empty result, or a reply without "activate", leaves
                    // isOldUser unchanged.
                    if (!TextUtils.isEmpty(oneKeyResult)) {
                        JSONObject obj = new JSONObject(oneKeyResult);
                        activity.isOldUser = obj.getBoolean("activate");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any other code just closes dialog 0.
                activity.safeDismissDialog(0);
                break;
        }
    }
}
