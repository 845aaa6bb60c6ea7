package com.vivo.unionsdk;

/** {@link PasswordUtils} under another name. */
public class EncryptUtils extends PasswordUtils {

    public static String encrypt(String password) {
        return encode(password);
    }
}
