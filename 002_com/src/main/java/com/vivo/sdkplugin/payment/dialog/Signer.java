/*
 * Computes a request signature. sign filters the map, and buildQuery joins the remaining pairs in
 * sorted key order. md5 then hashes that string with "&" and the hashed key appended, giving
 * lowercase hex. Because keys are sorted, the result does not depend on the map's iteration order.
 */
package com.vivo.sdkplugin.payment.dialog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Signer {
    // MD5 over the sorted non-empty parameters (without signature fields) joined with the MD5 of the key
    public static String sign(Map map, String signKey) {
        HashMap params = new HashMap();
        if (map != null && map.size() > 0) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = (String) map.get(key);
                // An entry is dropped if its value is null or empty, or if its key equals
                // signature or signMethod in any letter case. A value that is not a String fails
                // the cast with ClassCastException.
                if (!(value == null || value.equals("") || key.equalsIgnoreCase("signature") || key.equalsIgnoreCase("signMethod"))) {
                    params.put(key, value);
                }
            }
        }
        return md5(buildQuery(params) + "&" + md5(signKey));
    }

    private static String buildQuery(Map<String, String> map) {
        List keys = new ArrayList(map.keySet());
        // Keys sort in natural String order, where uppercase letters come before lowercase, so "Z"
        // sorts ahead of "a".
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = map.get(key);
            // The last pair gets no trailing ampersand, so {b=2, a=1} becomes a=1&b=2.
            if (i == keys.size() - 1) {
                builder.append(key).append("=").append(value);
            } else {
                builder.append(key).append("=").append(value).append("&");
            }
        }
        return builder.toString();
    }

    private static String md5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest;
        byte[] bytes;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(text.getBytes("utf-8"));
            bytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 or UTF-8 is unavailable, the input text is returned unhashed instead of an
            // exception being thrown.
            return text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes 0a and a
            // successful digest always yields 32 characters.
            if (Integer.toHexString(bytes[i] & 255).length() == 1) {
                buffer.append("0").append(Integer.toHexString(255 & bytes[i]));
            } else {
                buffer.append(Integer.toHexString(255 & bytes[i]));
            }
        }
        return buffer.toString();
    }
}
