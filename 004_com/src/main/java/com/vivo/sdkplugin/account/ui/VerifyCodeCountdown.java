package com.vivo.sdkplugin.account.ui;

/**
 * The countdown a verify code just sent starts on BindPhonePage: it runs for the given time from
 * now.
 */
final class VerifyCodeCountdown extends CountdownState {
    VerifyCodeCountdown(BindPhonePage page, long durationMillis) {
        super(page, System.currentTimeMillis(), durationMillis);
    }
}
