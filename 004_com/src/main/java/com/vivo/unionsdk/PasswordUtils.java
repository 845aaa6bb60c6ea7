package com.vivo.unionsdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** A password as requests carry it: the 32 hex digits of its MD5. {@link EncryptUtils} is the same class. */
public class PasswordUtils {

    public static String encode(String password) {
        if (password == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
