package com.vivo.sdkplugin.account;

/** Hears that the stored details of an account changed. */
public interface UserInfoChangeListener {

    void onUserInfoChanged(String openId);
}
