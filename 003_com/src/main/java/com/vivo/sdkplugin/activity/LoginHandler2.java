/*
 * Handles LoginActivity's result messages by msg.what. Success paths parse the JSON string in
 * msg.obj and store ids, tokens and session keys on the activity's bbkAccountManager. They save an
 * event record and then send work message 13 or end the flow. Failure paths close dialog 0, toast
 * the text in msg.obj and show the account login layout again. State is shared through the
 * activity's fields and LoginActivity's static flags tempLogin, loginFromUI and loginFromSp.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler2 extends Handler {
    private LoginActivity activity;

    LoginHandler2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // This cast runs before the switch for every message, so any message sent here must carry
        // a String or null in obj.
        String result = (String) msg.obj;
        String gameUserName = "";
        String uid = "";
        String loginSk = "";
        String openid = "";
        boolean isVisitor = false;
        String token = "";
        Intent intent = new Intent();
        String accountNum = null;
        String password = null;
        String gameNickName = "";
        this.activity.logUIHandlerMsg(msg);
        // loading is cleared for every message, including whats that fall through to default.
        this.activity.loading = false;
        switch (msg.what) {
            case 2:
                String result4 = (String) msg.obj;
                intent.putExtra("LoginResult", result4);
                String sk = null;
                try {
                    // Fields are read in the order name, openid, sk, authtoken, visitor. A missing
                    // one throws, and the rest keep their defaults: with no sk, sk stays null,
                    // token stays "" and isVisitor stays false.
                    JSONObject json4 = new JSONObject(result4);
                    gameUserName = json4.getString("name");
                    openid = json4.getString("openid");
                    sk = json4.getString("sk");
                    token = json4.getString("authtoken");
                    isVisitor = json4.getInt("visitor") == 1;
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                // Account and password come from the on-screen inputs, trimmed, not from the
                // server reply.
                accountNum = this.activity.accountInput.getEditableText().toString().trim();
                String pwd = this.activity.passwordInput.getEditableText().toString().trim();
                VivoLog.e("PLUGIN_LoginActivity", "----------visitor" + isVisitor + " name: " + gameUserName);
                this.activity.bbkAccountManager.setVisitor(isVisitor);
                this.activity.bbkAccountManager.setmainOpenId(openid);
                this.activity.bbkAccountManager.setMainToken(token);
                this.activity.bbkAccountManager.setLoginSk(sk);
                this.activity.bbkAccountManager.saveAccount(accountNum, pwd, null);
                this.activity.bbkAccountManager.setToken(token);
                // Value format is 1*#*openid:<openid>*#*<end time>. Success paths here use a
                // leading 1, and the toast-and-retry paths use 0.
                FunctionUtils.saveEventValues("002", "1*#*openid:" + openid + "*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                Bundle bundle = msg.getData();
                String uuid = "";
                // Without a bundle, uuid stays "". A visitor then gets an empty temp uuid, and
                // the progress dialog closes instead of the sub-account request and the notify check.
                if (bundle != null) {
                    uuid = bundle.getString("uuid");
                    this.activity.bbkAccountManager.setUuid(uuid);
                    String accountId = bundle.getString("id");
                    this.activity.bbkAccountManager.setAccountId(accountId);
                    this.activity.sendWorkMessage(13);
                    if (bundle.getBoolean("needNotify")) {
                        this.activity.showBindEmailNotification();
                    }
                } else {
                    this.activity.dismissDialogById(0);
                }
                if (isVisitor) {
                    this.activity.bbkAccountManager.setTempUuid(uuid);
                }
                // Cases 2, 21 and 50 each end this way after storing login data.
                new VivoInsertAndExportDBUtil(this.activity).insertAndExportDB();
                return;
            case 3:
                this.activity.dismissDialogById(0);
                String result2 = (String) msg.obj;
                // The static tempLogin flag picks the event code: 004 when set, 002 otherwise.
                if (!LoginActivity.tempLogin) {
                    FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                } else {
                    FunctionUtils.saveEventValues("004", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                }
                Toast.makeText(this.activity.context, result2, Toast.LENGTH_SHORT).show();
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            // Closes dialog 0 and opens dialog 100 in its place.
            case 13:
                this.activity.dismissDialogById(0);
                this.activity.showDialogId(100);
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            case 14:
                this.activity.dismissDialogById(0);
                FunctionUtils.saveEventValues("002", "1*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                try {
                    // result is the msg.obj string read before the switch. The subinfo array is
                    // scanned for the entry flagged islastlogin.
                    JSONObject json2 = new JSONObject(result);
                    JSONArray infos = json2.getJSONArray("subinfo");
                    if (!(infos == null || infos.length() <= 0)) {
                        for (int i = 0; i < infos.length(); i++) {
                            JSONObject subInfo = infos.getJSONObject(i);
                            // The default-account flag ends true only when entry 0 is the
                            // last-login one. With [A last, B], it is set true at i=0 and the loop
                            // breaks. With [A, B last], it is set false twice and B's nickname,
                            // openid and token are taken. With no flagged entry or no subinfo key,
                            // all three stay "" and are stored as "".
                            if (!subInfo.getBoolean("islastlogin") || i != 0) {
                                this.activity.bbkAccountManager.setIsDefaultAccount(false);
                            } else {
                                this.activity.bbkAccountManager.setIsDefaultAccount(true);
                            }
                            if (subInfo.getBoolean("islastlogin")) {
                                gameNickName = subInfo.getString("nickname");
                                openid = subInfo.getString("openid");
                                token = subInfo.getString("authtoken");
                                break;
                            }
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // The current package is recorded as the last game package before the nickname,
                // openid and token are stored.
                this.activity.bbkAccountManager.setLastGamePackageName(this.activity.bbkAccountManager.getGamePackageName());
                this.activity.bbkAccountManager.setGameNickName(gameNickName);
                this.activity.bbkAccountManager.setOpenId(openid);
                this.activity.bbkAccountManager.setToken(token);
                Log.i("PLUGIN_LoginActivity", "loginFromUI" + LoginActivity.loginFromUI + "loginFromSp" + LoginActivity.loginFromSp + "bbkAccountManager.getreportFirstLogin()" + this.activity.bbkAccountManager.getreportFirstLogin() + " info: " + this.activity.bbkAccountManager.getAccountNum() + "/" + this.activity.bbkAccountManager.getGameNickName());
                // First login is reported only while getreportFirstLogin() returns false.
                if (!this.activity.bbkAccountManager.getreportFirstLogin()) {
                    this.activity.reportFirstLoginManager.reportFirstLogin();
                }
                // Checks run in order. Not from UI, or from Sp, shows the logging-in view.
                // Otherwise a visitor gets the temp update dialog. Otherwise auto-login is
                // enabled, the start time stamped, a success toast shown and turnToGame called.
                if (!LoginActivity.loginFromUI || LoginActivity.loginFromSp) {
                    this.activity.showLoggingIn();
                    return;
                } else if (this.activity.bbkAccountManager.getVisitor()) {
                    this.activity.showTempUpdateDialog();
                    return;
                } else {
                    this.activity.bbkAccountManager.setAutoLogin(true);
                    FunctionUtils.setloginStartTime(this.activity.context);
                    Toast.makeText(this.activity, this.activity.getString(MResource.getIdByName(this.activity, "string", "vivo_login_success")), Toast.LENGTH_SHORT).show();
                    this.activity.turnToGame();
                    return;
                }
            // This failure toast uses LENGTH_LONG and records event 002 with a leading 0.
            case 15:
                String result5 = (String) msg.obj;
                Toast mToast = Toast.makeText(this.activity, result5, Toast.LENGTH_LONG);
                mToast.show();
                FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                this.activity.dismissDialogById(0);
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            case 21:
                try {
                    // Only sk and uid are read. If sk is missing, both stay "".
                    JSONObject json3 = new JSONObject(result);
                    loginSk = json3.getString("sk");
                    uid = json3.getString("uid");
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                // uid is stored as the main openid here, where case 2 uses the openid field.
                this.activity.bbkAccountManager.setmainOpenId(uid);
                this.activity.bbkAccountManager.setLoginSk(loginSk);
                this.activity.sendWorkMessage(13);
                new VivoInsertAndExportDBUtil(this.activity).insertAndExportDB();
                return;
            case 22:
                this.activity.dismissDialogById(0);
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity.context, result, Toast.LENGTH_SHORT).show();
                // 4 is SOFT_INPUT_STATE_VISIBLE, which asks for the soft keyboard to be shown.
                this.activity.getWindow().setSoftInputMode(4);
                return;
            // These two only close dialog 0. break and return end the method the same way here.
            case 28:
            case 29:
                this.activity.dismissDialogById(0);
                break;
            case 50:
                String result3 = (String) msg.obj;
                intent.putExtra("LoginResult", result3);
                String loginSk2 = null;
                String uidTemp = "";
                Bundle tempData = msg.getData();
                // Without a bundle, accountNum and password stay null and reach saveAccount as
                // null, and the temp uuid is not set.
                if (tempData != null) {
                    String tempAccountNum = tempData.getString("account");
                    String tempPsd = tempData.getString("pwd");
                    String tempUuid = tempData.getString("uuid");
                    this.activity.bbkAccountManager.setTempUuid(tempUuid);
                    accountNum = tempAccountNum;
                    password = tempPsd;
                }
                // Read order is name, openid, authtoken, sk, id. A missing field leaves it and
                // every later one at its default (sk null, id "").
                try {
                    JSONObject json = new JSONObject(result3);
                    gameUserName = json.getString("name");
                    openid = json.getString("openid");
                    token = json.getString("authtoken");
                    loginSk2 = json.getString("sk");
                    uidTemp = json.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FunctionUtils.saveEventValues("004", "1*#*openid:" + openid + "*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)), this.activity.context);
                // The visitor flag is always set here, while case 2 reads it from the visitor
                // field.
                this.activity.bbkAccountManager.setVisitor(true);
                Log.i("PLUGIN_LoginActivity", "visitor" + this.activity.bbkAccountManager.getVisitor());
                this.activity.bbkAccountManager.setmainOpenId(openid);
                this.activity.bbkAccountManager.setMainToken(token);
                this.activity.bbkAccountManager.saveAccount(accountNum, password, null);
                this.activity.bbkAccountManager.setLoginSk(loginSk2);
                this.activity.bbkAccountManager.setAccountId(uidTemp);
                this.activity.sendWorkMessage(13);
                new VivoInsertAndExportDBUtil(this.activity).insertAndExportDB();
                return;
            case 52:
                this.activity.dismissDialogById(0);
                this.activity.showDialogId(2);
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            case 55:
                VivoLog.e("---------MSG_LOGIN_TEMP_USER_UPDATE------------");
                // obj must have the form account&message. "user1&text" fills the input with user1.
                // "&text" leaves the input unchanged and only shows the toast.
                String[] value = ((String) msg.obj).split("&");
                String account = value[0];
                String message = value[1];
                this.activity.dismissDialogById(0);
                VivoLog.e("---result:" + account + " errorMsg: " + message);
                if (!TextUtils.isEmpty(account)) {
                    this.activity.accountInput.setText(account);
                    this.activity.accountInput.setSelection(account.length());
                }
                Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            case 56:
                this.activity.dismissDialogById(0);
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
                return;
            case 512:
                // The turn-to-game timer is cancelled before registration opens. Registration
                // returns with request code 9.
                this.activity.turnToGameTimer.cancel();
                // The phone-exists text is looked up by name through MResource on the application
                // context.
                Toast.makeText(this.activity, this.activity.getResources().getString(MResource.getIdByName(this.activity.getApplication(), "string", "vivo_phone_exist_wrong")), Toast.LENGTH_SHORT).show();
                Intent registIntent = new Intent(this.activity.context, RegisterActivity.class);
                this.activity.startActivityForResult(registIntent, 9);
                return;
            // Unknown whats do nothing beyond the logging and loading reset done before the
            // switch.
            default:
                break;
        }
    }
}
