package com.vivo.sdkplugin.account;

import java.util.ArrayList;

/** The result of a login request: the account logged in with its sub accounts, or why it failed. */
public interface LoginCallback2 {

    void onLoginSuccess(UserInfo userInfo, ArrayList<UserInfo> accounts);

    void onLoginFailed(String message, UserInfo userInfo);
}
