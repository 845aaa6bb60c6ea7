/*
 * Handles the server reply to a submitted verify code for PhoneRegisterCommitActivity. It parses
 * the JSON body, and on a 200 stat stores the returned tokens and ids through the activity's
 * accountManager and saves the account. It records a statistics event and posts one message to
 * verifyCodeHandler: 9 on success, 10 on a server-side error, 13 on a parse or network failure.
 * The activity fields authToken, pendingText and resultMap are written here and read by
 * PhoneRegisterCommitHandler when later messages arrive.
 */
package com.vivo.sdkplugin.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpResponed;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitVerifyCodeCallback implements HttpResponed {
    private static final String TAG = "PhoneRegisterCommitActivity";

    private PhoneRegisterCommitActivity activity;

    CommitVerifyCodeCallback(PhoneRegisterCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void respond(HttpConnect connect, Object caller, int connStatus, Bitmap result) {

    }

    @Override
    public void respond(HttpConnect connect, Object caller, int connStatus, String respStr) {
        // The connection is closed before any parsing, so it is released on every path that
        // follows.
        connect.disconnect();
        Message loginMsg = activity.verifyCodeHandler.obtainMessage();
        Log.d(TAG, "CommitVerifyCodeResponed," + "connStatus=" + connStatus);
        // Only a connStatus of 300 leads to parsing the body. HTTP_ACCEPTED is handled as a
        // network failure, and any other status sends the message with what left as obtained.
        if (connStatus == 300) {
            try {
                JSONObject json = new JSONObject(respStr);
                int stat = json.getInt("stat");
                String errorMsg = json.getString("msg");
                // The server's msg is attached before branching, so message 9 carries it too and
                // PhoneRegisterCommitHandler shows it as a toast; on a JSON error it is replaced
                // by the network-error string.
                loginMsg.obj = errorMsg;
                switch (stat) {
                    case 200: {
                        activity.authToken = json.getString("authtoken");
                        String realAccount;
                        String openid = json.getString("openid");
                        String id = json.getString("id");
                        String uuid = json.getString("uuid");
                        String nickName = json.getString("name");
                        String email = json.getString("email");
                        String phoneNumber = json.getString("phonenum");
                        activity.pendingText = json.getString("isUpgradeVisitor");
                        VivoLog.e(TAG, "11111111111111111111111111111");
                        VivoLog.e(TAG, "isVisitorUpdate=" + activity.pendingText);
                        // A fresh resultMap replaces any earlier one; PhoneRegisterCommitHandler
                        // later adds the pcstoken to it and returns it.
                        activity.resultMap = new HashMap<String, String>();
                        // Prefer the name, then the phone number, then the e-mail as the saved account
                        if(nickName != null && !nickName.equals("")) {
                            realAccount = nickName;
                        }else {
                            // Example: with name "" and a non-empty phonenum the phone number is
                            // saved; if both are empty the e-mail is saved, even when it is empty
                            // too.
                            if(phoneNumber != null && !phoneNumber.equals("")) {
                                realAccount = phoneNumber;
                            }else {
                                realAccount = email;
                            }
                        }
                        activity.accountManager.setmainOpenId(openid);
                        activity.accountManager.setMainToken(activity.authToken);
                        activity.accountManager.setToken(activity.authToken);
                        // Each getString throws JSONException for a missing key. A reply without
                        // sk therefore sends message 13, while the openid and tokens set just
                        // above stay stored.
                        String loginSk = json.getString("sk");
                        activity.accountManager.setLoginSk(loginSk);
                        activity.accountManager.setUuid(uuid);
                        activity.accountManager.setAccountId(id);
                        activity.accountManager.saveAccount(realAccount, activity.password, null);
                        loginMsg.what = 9;
                        if (activity.isEmail) {
                            // The event value joins stat and 1 with *#*, so a success records
                            // "200*#*1". The key is 013 for e-mail registration and 017 for phone.
                            FunctionUtils.saveEventValues("013", stat + "*#*" + "1", activity.context);
                        } else {
                            FunctionUtils.saveEventValues("017", stat + "*#*" + "1", activity.context);
                        }
                        break;
                    }
                    default:
                        // Any stat other than 200 records 0 and sends 10 with the server msg,
                        // which the handler shows as a toast.
                        if (activity.isEmail) {
                            FunctionUtils.saveEventValues("013", "0", activity.context);
                        } else {
                            FunctionUtils.saveEventValues("017", "0", activity.context);
                        }
                        loginMsg.what = 10;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (activity.isEmail) {
                    FunctionUtils.saveEventValues("013", "0", activity.context);
                } else {
                    FunctionUtils.saveEventValues("017", "0", activity.context);
                }
                // Message 13 makes the handler close the progress dialog and show the no-network
                // dialog.
                loginMsg.what = 13;
                loginMsg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        } else if (connStatus == HttpURLConnection.HTTP_ACCEPTED) {
            if (activity.isEmail) {
                FunctionUtils.saveEventValues("013", "0", activity.context);
            } else {
                FunctionUtils.saveEventValues("017", "0", activity.context);
            }
            loginMsg.what = 13;
            loginMsg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        activity.verifyCodeHandler.sendMessage(loginMsg);
    }
}
