/*
 * Computes a request signature from a parameter map. buildSignature URL-decodes every value, sorts
 * the values and passes them to getSign. getSign joins each value after a colon, removes four-byte
 * UTF-8 characters, hashes the text with Wave.waveStringNet, puts "2|" before the number and
 * URL-encodes the result. Only values are signed; keys matter only in deciding which values are
 * present.
 */
package com.vivo.wave;

import android.content.Context;

import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.Wave;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WaveSigner {
    public static String buildSignature(Context context, HashMap<String, String> params) {
        ArrayList<String> decoded = decodeValues(params);
        String sign = "";
        // A null or empty map gives an empty signature without calling Wave.
        if (decoded.size() > 0) {
            // Natural String order: values "x y" and "1" sort to "1", "x y" and are signed as
            // ":1:x y".
            Collections.sort(decoded);
            String[] values = new String[decoded.size()];
            for (int i = 0; i < decoded.size(); i++) {
                values[i] = decoded.get(i);
            }
            sign = getSign(context, values);
        }
        
        return sign;
    }
    
    private static ArrayList<String> decodeValues(HashMap<String, String> params) {
        ArrayList<String> values = new ArrayList();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = (String)entry.getValue();
                // Null values are signed as empty strings.
                if (value == null) {
                    value = "";
                }
                try {
                    // URLDecoder also turns '+' into a space, so "a+b" and "a b" sign the same.
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // A stray "%" is signed as it stands.
                }
                values.add(value);
            }
        }
        return values;
    }
    
    private static String getSign(Context context, Object... params) {
        // Any failure, a null context included, gives an empty string rather than an exception.
        if (context == null) {
            LogUtil.e("WaveForCookies", "getSign  params contains null!");
            return "";
        }
        String retSign = "";
        try {
            StringBuffer sb = new StringBuffer();
            for (Object object : params) {
                if (object == null) {
                    object = "";
                }
                sb.append(":").append(object.toString());
            }
            String toSignData = stripFourByteChars(sb.toString());
            long waveVal = Wave.waveStringNet(toSignData);
            String waveSign = "2|" + waveVal;
            // URLEncoder turns the '|' into %7C.
            retSign = URLEncoder.encode(waveSign, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retSign;
    }
    
    // 去掉UTF-8中占四个字节的字符
    private static String stripFourByteChars(String paramString) {
        try {
            List<Byte> localArrayList = new ArrayList<Byte>();
            byte[] localByteList = paramString.getBytes("utf-8");
            int len = localByteList.length;
            for (int i = 0; i < len; i++) {
                int b0 = localByteList[i];
                // A lead byte of the form 11110xxx starts a four-byte sequence, and it is skipped
                // with its three continuation bytes. For "a" + a four-byte character + "b" (6
                // bytes), i is 1 with 5 bytes left, jumps to 4, and the loop increment resumes at
                // "b", giving "ab".
                if (((b0 & 0xF8) == 240) && len - i >= 4) {
                    i += 3;
                } else {
                    localArrayList.add((byte) b0);
                }
            }
            byte[] allBytes = new byte[localArrayList.size()];
            for (int i = 0; i < allBytes.length; i++) {
                allBytes[i] = localArrayList.get(i);
            }
            return new String(allBytes, "utf-8");
        } catch (Exception e) {
            LogUtil.e("WaveForCookies", e.getMessage(), new Throwable());
            return "";
        }
    }
    
}
