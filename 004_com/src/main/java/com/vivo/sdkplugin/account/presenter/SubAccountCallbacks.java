/*
 * Callbacks through which the sub-account list presenter and its listeners report user actions and
 * a completed account switch to their host.
 */
package com.vivo.sdkplugin.account.presenter;

import com.vivo.sdkplugin.account.UserInfo;

public interface SubAccountCallbacks {
    void onAddAccount();

    void onCancel();

    void onCountChanged(int i);

    void onRetry();

    void onSwitchSuccess(UserInfo userInfo);
}
