package com.vivo.sdkplugin.account;

/** The account values that apps share, decoded as {@link AccountHelpers} encodes them. */
public final class AccountStringUtils {

    public static String decode(String value) {
        return AccountHelpers.decryptAccountInfo(value);
    }
}
