/*
 * Command with id 6 that carries a logout code as a string parameter. Execution reports the logout
 * to AccountManager2 first, then finishes the package's activities through UnionActivityManager.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountManager2;
import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.UnionActivityManager;

public class ClientRequestLogoutCommand extends BaseCommand {
    private static final String KEY_LOGOUT_CODE = "logoutCode";

    public ClientRequestLogoutCommand() {
        super(6);
    }

    /**
     * Stores the code as a decimal string under logoutCode; doExec parses it back, with -1 as the
     * parse default.
     */
    public void setCommandParams(int logoutCode) {
        addParam(KEY_LOGOUT_CODE, String.valueOf(logoutCode));
    }

    @Override
    protected void doExec(Context context, String packageName) {
        AccountManager2.getInstance().onAccountLogout(packageName, ApkUtil.parseInt(getParam(KEY_LOGOUT_CODE), -1));
        UnionActivityManager.getInstance().finishActivities(packageName);
    }
}
