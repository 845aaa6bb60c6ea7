package com.vivo.sdkplugin.account.sysuser;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

/**
 * The account inputs' formats, the same as the older screens check ({@link CheckFormatUtil}): a mobile
 * number, an e-mail address of at most 40 characters, a password of 6 to 16 letters and digits, a
 * verify code of 4 to 6 digits. A password of digits only or letters only is too simple.
 */
public class InputValidator {

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches(CheckFormatUtil.MOBILE_PATTERN);
    }

    public static boolean isEmail(String text) {
        return text != null && text.length() <= 40 && text.matches(CheckFormatUtil.EMAIL_PATTERN);
    }

    public static boolean isValidPwd(String text) {
        return text != null && text.matches("^[a-zA-Z0-9]{6,16}$");
    }

    public static boolean isSimplePwd(String text) {
        return text != null && text.matches("^(\\d+|[a-zA-Z]+)$");
    }

    public static boolean isValidVerifyCode(String text) {
        return text != null && text.matches("^\\d{4,6}$");
    }
}
