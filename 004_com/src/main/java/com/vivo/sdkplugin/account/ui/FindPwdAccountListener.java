package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.AccountChangeListener;
import com.vivo.unionsdk.LogUtil;

/**
 * FindPwdPage's login listener: a password found again for an account is only logged here.
 */
final class FindPwdAccountListener implements AccountChangeListener {
    final FindPwdPage page;

    FindPwdAccountListener(FindPwdPage page) {
        this.page = page;
    }

    @Override
    public final void onPwdFound(String account) {
        LogUtil.debug("FindPwdActivity", "onPwdFound(), account: " + account);
    }
}
