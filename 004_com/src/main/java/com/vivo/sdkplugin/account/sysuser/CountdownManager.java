package com.vivo.sdkplugin.account.sysuser;

import com.vivo.sdkplugin.account.util.SecondCountdownAlt;

/** The password recovery pages' verification code countdown: {@link SecondCountdownAlt} under the name these pages use. */
public final class CountdownManager {

    public static boolean isCounting() {
        return SecondCountdownAlt.isRunning();
    }

    public static void addListener(CountdownListener listener) {
        SecondCountdownAlt.addListener(listener);
    }

    public static void removeListener(CountdownListener listener) {
        SecondCountdownAlt.removeListener(listener);
    }
}
