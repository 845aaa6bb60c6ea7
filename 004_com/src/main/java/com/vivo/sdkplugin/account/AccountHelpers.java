/*
 * Static helpers for account data: masking account names for display, reversible encryption of
 * account strings, and two yes/no checks for upgrade prompts and SIM availability.
 * encryptAccountInfo and decryptAccountInfo work as a pair. Encryption writes the AES bytes as
 * uppercase hex and then Base64-encodes that hex text, and decryption undoes these steps in
 * reverse order with the same key.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.sdkplugin.account.sysuser.InputValidator;
import com.vivo.unionsdk.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AccountHelpers {
    // Masks the middle part of an e-mail address, phone number or user name for display.
    public static String maskAccount(String str) {
        // i is the number of leading characters kept; it never exceeds 4.
        int i = 4;
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        if (InputValidator.isEmail(str)) {
            String[] split = str.split("@");
            int length = split[0].length();
            if (length > 3) {
                if (length - 3 <= 4) {
                    i = length - 3;
                }
                str = split[0].substring(0, i) + "**" + split[0].substring(split[0].length() - 1) + "@" + split[1];
            }
        } else if (InputValidator.isPhoneNumber(str)) {
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // becomes "138****5678".
            str = str.substring(0, 3) + "****" + str.substring(7);
        } else {
            int length2 = str.length();
            // Other names follow the e-mail rule on the whole string. "abc" becomes "a*c", "ab"
            // becomes "a*", and a single character is returned unchanged.
            if (length2 > 3) {
                if (length2 - 3 <= 4) {
                    i = length2 - 3;
                }
                str = str.substring(0, i) + "**" + str.substring(str.length() - 1);
            } else if (length2 == 3) {
                str = str.substring(0, 1) + "*" + str.substring(str.length() - 1);
            } else if (length2 == 2) {
                str = str.substring(0, 1) + "*";
            }
        }
        return str;
    }

    public static String encryptAccountInfo(String str) {
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        byte[] encryptAes = encryptAes("PLACEHOLDER_AES_KEY_0123456789AB".getBytes(), str.getBytes());
        // A failed encryption gives an empty result instead of an exception.
        if (encryptAes == null) {
            str = "";
        } else {
            StringBuffer stringBuffer = new StringBuffer(encryptAes.length * 2);
            for (int i = 0; i < encryptAes.length; i++) {
                // The shift picks the high nibble and the mask the low one; masking with 15 also
                // drops sign extension, so byte -1 becomes "FF".
                stringBuffer.append("0123456789ABCDEF".charAt((encryptAes[i] >> 4) & 15)).append("0123456789ABCDEF".charAt(encryptAes[i] & 15));
            }
            str = stringBuffer.toString();
        }
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        // The hex text, not the raw cipher bytes, is what gets Base64-encoded.
        return Base64.encodeToString(str.trim().getBytes(), 0);
    }

    public static String decryptAccountInfo(String str) {
        String str2 = "";
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        try {
            // Reverses encryptAccountInfo: Base64 to hex text, hex to bytes, then AES decryption.
            byte[] decryptAes = decryptAes("PLACEHOLDER_AES_KEY_0123456789AB".getBytes(), hexStringToBytes(new String(Base64.decode(str, 0))));
            // A cipher failure returns null, while empty input or malformed Base64 or hex returns
            // an empty string, so callers can see two different failure values.
            if (decryptAes == null) {
                return null;
            }
            return new String(decryptAes);
        } catch (IllegalArgumentException e) {
            Logger.error("AccountHelpers", "decryptAccountInfo error, srcStr = " + str + ", e = " + e);
            return str2;
        }
    }

    private static byte[] hexStringToBytes(String str) {
        // Reads two characters per byte and ignores an odd trailing character. "0AFF" gives {10,
        // -1}, since Integer.valueOf("FF", 16) is 255 and byteValue wraps it to -1.
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            bArr[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bArr;
    }

    private static byte[] decryptAes(byte[] bArr, byte[] bArr2) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        byte[] bArr3 = null;
        try {
            Cipher instance = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE. encryptAes uses the same "AES" transformation string,
            // so the provider picks the same mode and padding on both sides.
            instance.init(2, secretKeySpec);
            bArr3 = instance.doFinal(bArr2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (IllegalBlockSizeException e4) {
            e4.printStackTrace();
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
        }
        return bArr3;
    }

    private static byte[] encryptAes(byte[] bArr, byte[] bArr2) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        byte[] bArr3 = null;
        try {
            Cipher instance = Cipher.getInstance("AES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec);
            bArr3 = instance.doFinal(bArr2);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e2) {
            e2.printStackTrace();
        } catch (NoSuchPaddingException e3) {
            e3.printStackTrace();
        } catch (NoSuchAlgorithmException e4) {
            e4.printStackTrace();
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
        }
        return bArr3;
    }

    public static boolean canShowTempUpdate(UserInfo userInfo) {
        int u = userInfo.getRemindUpgrade();
        int v = userInfo.getForceUpgrade();
        boolean z = false;
        // True when either the remind flag or the force flag equals 1; any other value counts as
        // off.
        if (((u == 1 ? 1 : 0) | (v == 1 ? 1 : 0)) != 0) {
            z = true;
        }
        Logger.debug("AccountHelpers", "showTempUpdateDialog()----- isRemindUpgrade: " + u + "---- isForceUpgrade: " + v + "---- canShow: " + z);
        return z;
    }

    public static boolean hasSimAndEnabled(Context context) {
        boolean z;
        boolean z2;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // Reads airplane mode from the system setting; a missing setting counts as off.
        if (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0) {
            z = true;
        } else {
            z = false;
        }
        int simState = telephonyManager.getSimState();
        Logger.debug("AccountHelpers", "hasSimAndEnable, absent = " + simState + ", isAirplaneModeOn = " + z);
        // State 1 is TelephonyManager.SIM_STATE_ABSENT. Every other state, including unknown or
        // locked, counts as a SIM being present.
        if (simState == 1) {
            z2 = true;
        } else {
            z2 = false;
        }
        // Returns true only when airplane mode is off and a SIM is present.
        if (!(z | z2)) {
            return true;
        }
        return false;
    }
}
