package com.vivo.sdkplugin.account.sysuser;

import com.vivo.sdkplugin.account.util.SecondCountdown;

/** The registration pages' verification code countdown: {@link SecondCountdown} under the name these pages use. */
public final class VerifyCodeCountdown {

    public static boolean isCounting() {
        return SecondCountdown.isRunning();
    }

    public static void addListener(CountdownListener listener) {
        SecondCountdown.addListener(listener);
    }

    public static void removeListener(CountdownListener listener) {
        SecondCountdown.removeListener(listener);
    }
}
