/*
 * Applies sub-account results on the looper of the thread that built this handler, keyed on
 * msg.what. Codes 0 and 10 refresh the list, and 0 first adds the footer if there is room. Code 5
 * stores the new sub-account's ids and starts login. Codes 6 and 11 toast the error text, and 1
 * does nothing further.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

import org.json.JSONException;
import org.json.JSONObject;

final class SubAccountResultHandler extends Handler {
    private SubAccountActivity activity;

    SubAccountResultHandler(SubAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every reply ends the loading dialog, whatever its code.
        this.activity.dismissLoadingDialog(0);
        // obj is cast only in the cases that use it, so codes 0, 1 and 10 may carry anything.
        String obj;
        switch (msg.what) {
            case 0:
                this.activity.addFootViewIfRoom();
                this.activity.refreshSubView();
                break;
            // Code 1 only closes the loading dialog, which is done above the switch.
            case 1:
                break;
            // msg.obj holds the whole add reply as JSON, and openid and token are read from its
            // top level. The nickname comes from currentSubAccount. A missing key skips
            // showLoginProgress.
            case 5:
                obj = (String) msg.obj;
                try {
                    JSONObject jsobj = new JSONObject(obj);
                    String openId = jsobj.getString("openid");
                    // Both keys are read before any setter runs, so a reply without token stores
                    // nothing at all.
                    String authtoken = jsobj.getString("token");
                    this.activity.accountManager.setOpenId(openId);
                    this.activity.accountManager.setGameNickName(this.activity.currentSubAccount.getMnickname());
                    this.activity.accountManager.setToken(authtoken);
                    VivoLog.e("SubAccountActivity"," openid:  " + openId + " accountNub: " + this.activity.accountManager.getAccountNum() + " authtoken: " + authtoken);
                    this.activity.showLoginProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 6:
                obj = (String) msg.obj;
                Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
                break;
            // Code 10 only redraws; unlike code 0, it never calls addFootViewIfRoom.
            case 10:
                this.activity.refreshSubView();
                break;
            case 11:
                obj = (String) msg.obj;
                Toast.makeText(this.activity, obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
