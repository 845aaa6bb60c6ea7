package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonUtils;

/**
 * A game that kept its login restores it (command 9): it sends back the account and main account
 * as the login callback gave them ({@link LoginCallback}'s "userInfo" and "mainAccount").
 */
public class RestoreLoginStateCommand extends BaseCommand {
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_MAIN_ACCOUNT = "mainAccount";

    public RestoreLoginStateCommand() {
        super(CommandParams.COMMAND_RESTORE_LOGIN_STATE);
    }

    public void setCommandParams(String userInfo, String mainAccount) {
        addParam(KEY_USER_INFO, userInfo);
        addParam(KEY_MAIN_ACCOUNT, mainAccount);
    }

    @Override
    protected void doExec(Context context, String packageName) {
        // A missing account is logged by the manager; a missing main account is a main account's login.
        AccountManager2.getInstance().onClientRequestRestoreLoginState(packageName,
                UserInfo.fromJsonObject(JsonUtils.fromJson(getParam(KEY_USER_INFO))),
                UserInfo.fromJsonObject(JsonUtils.fromJson(getParam(KEY_MAIN_ACCOUNT))));
    }
}
