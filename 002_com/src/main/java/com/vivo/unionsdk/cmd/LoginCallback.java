package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.Log2;

import org.json.JSONObject;

/**
 * Tells the game the player logged in, with the account (and its main account for a sub-account).
 * The game's SDK acts on it; here it is logged as it arrives.
 */
public class LoginCallback extends Callback {
    public LoginCallback() {
        super(20001);
    }

    public void setCommandParams(UserInfo userInfo, UserInfo mainAccount, boolean restored) {
        addParam("userInfo", forGame(userInfo));
        addParam("mainAccount", mainAccount == null ? null : forGame(mainAccount));
        addParam("restored", String.valueOf(restored));
    }

    /** The account as the game gets it: the bean's JSON without the password the plugin keeps. */
    private static String forGame(UserInfo account) {
        JSONObject json = account.toJsonObject();
        json.remove("pwd");
        return json.toString();
    }

    @Override
    protected void doExec(Context context, boolean isRemote) {
        Log2.info("LoginCallback", "callback 20001 to " + context.getPackageName() + ": " + toBundle());
    }
}
