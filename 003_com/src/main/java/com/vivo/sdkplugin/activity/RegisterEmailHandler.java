/*
 * Turns messages posted to the email register screen into UI and account updates, keyed on
 * msg.what. Codes 21 and 22 hide loading dialog 0, record event "011" with 1 or 0 and toast the
 * text; 21 also opens the commit screen. Code 14 parses a login reply into the account manager and
 * finishes the screen. Codes 15 and 13 hide the dialog, 47 opens PhoneRegisterCommitActivity, and
 * 46 only toasts.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterEmailHandler extends Handler {
    private RegisterEmailActiviy activity;

    /**
     * Text of the last message with code 15; it is only used for that message's toast.
     */
    private String lastMessage = null;

    RegisterEmailHandler(RegisterEmailActiviy activity) {
        this.activity = activity;
    }

    /**
     * These are fields, not locals: they keep the ids from the latest reply whose subinfo array
     * had an entry, and they start empty.
     */
    private String openId = "";
    private String authToken = "";

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // The cast runs for every message, whatever the code, so obj must be a String or null.
        String obj = (String) msg.obj;
        Log.d("RegisterEmailActiviy","what: " + what + " obj: " + obj);
        switch (what){
            case 21 :
                this.activity.hideDialog(0);
                FunctionUtils.saveEventValues("011", "1", this.activity);
                Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
                RegisterEmailActiviy.startCommitActivity(this.activity);
                break;
            case 22 :
                this.activity.hideDialog(0);
                FunctionUtils.saveEventValues("011", "0", this.activity);
                Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
                break;
            case 14 :
                this.activity.accountManager.setHasLoginSuccHis(true);
                String mGameNickName = ""; // 游戏内昵称
                try {
                    JSONObject jsonObj = new JSONObject(obj);
                    // Only the first subinfo entry is read. A missing key or bad JSON is printed,
                    // and the current values are stored anyway, with the nickname left empty.
                    JSONArray array = jsonObj.getJSONArray("subinfo");
                    if(array.length() > 0){
                        mGameNickName = array.getJSONObject(0).getString("nickname");
                        openId = array.getJSONObject(0).getString("openid");
                        authToken = array.getJSONObject(0).getString("authtoken");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.activity.accountManager.setGameNickName(mGameNickName);
                this.activity.accountManager.setOpenId(openId);
                this.activity.accountManager.setToken(authToken);

                // The first-login report is sent only while the account manager says it has not
                // yet been reported.
                if(!this.activity.accountManager.getreportFirstLogin()){
                    this.activity.reportFirstLoginManager.reportFirstLogin();
                }
                //保存游戏当前账户信息
                VivoMakeDiffUtil.startServiceSendGameInfo(this.activity);

                this.activity.accountManager.setAutoLogin(true);
                FunctionUtils.setloginStartTime(this.activity.context);
                Toast.makeText(this.activity, this.activity.getString(MResource.getIdByName(this.activity,"string", "vivo_login_success")),
                        Toast.LENGTH_SHORT).show();  // 登录成功
                // The event value joins "1" and FunctionUtils.getEndTime with "*#*"; case 15 sends
                // the same shape with "0".
                FunctionUtils.saveEventValues("002", "1*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)),
                        this.activity.context);
                this.activity.hideDialog(0);
                this.activity.finish();
                break;
            case 15 :
                this.lastMessage = (String) msg.obj;
                FunctionUtils.saveEventValues("002", "0*#*" + String.valueOf(FunctionUtils.getEndTime(this.activity.context)),
                        this.activity.context);
                Toast.makeText(this.activity, this.lastMessage, Toast.LENGTH_LONG).show();
            // Case 15 has no break, so after its toast it falls into case 13 and also hides the
            // dialog.
            case 13 :
                this.activity.hideDialog(0);
                break;
            case 47:
                Intent intent = new Intent(this.activity,PhoneRegisterCommitActivity.class);
                // Passes the typed address as user_name with isEmail set to true, then finishes
                // this screen.
                intent.putExtra("user_name",this.activity.accountName);
                intent.putExtra("isEmail", true);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 46 :
                Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
