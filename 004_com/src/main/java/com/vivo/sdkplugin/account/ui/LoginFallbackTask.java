package com.vivo.sdkplugin.account.ui;

/**
 * LoginPage found no stored account for the last login: a moment later the check runs again with
 * what the account manager knows by then.
 */
final class LoginFallbackTask implements Runnable {
    final LoginPage page;

    LoginFallbackTask(LoginPage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        if (!page.activity.isFinishing()) {
            page.checkLogin(page.getLastLoginInfo());
        }
    }
}
