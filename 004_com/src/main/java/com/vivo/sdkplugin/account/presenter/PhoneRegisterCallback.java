package com.vivo.sdkplugin.account.presenter;

/**
 * 手机号注册回调
 */
public interface PhoneRegisterCallback {
    /**
     * @param phone 手机号码
     */
    void submitPhone(String phone);

    /**
     * 邮件绑定回调
     */
    void onEmailBindClick();
}
