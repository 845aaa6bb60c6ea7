package com.vivo.sdkplugin.payment.utils;

/**
 * Checks a resident ID card number: 18 characters (17 digits, then a check digit or "x", either
 * case) whose check character matches the ISO 7064 MOD 11-2 sum, or the older 15 digits.
 */
public final class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'x', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardValidator() {
    }

    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.toLowerCase();
        if (id.length() == 15) {
            return id.matches("[0-9]{15}");
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("[0-9]{17}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return id.charAt(17) == CHECK_CHARS[sum % 11];
    }
}
