/*
 * Builds request signatures and string digests on top of four native functions from the
 * vivoAccountWave library. The signature path takes parameter values, passed either as a list or
 * cut out of a URL's query, and sorts them. It then joins them with a ':' before each one, hands
 * the text to waveStringNet, and returns the resulting long as the URL-encoded text "2|<number>".
 * The two list variants differ only in whether each value is URL-decoded before joining. The
 * public aliases at the end forward to getM2 or waveString.
 */
package com.vivo.md5;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.util.EncodingUtils;

public class Wave {

    static {
        // Loads libvivoAccountWave.so, which implements the native methods below.
        System.loadLibrary("vivoAccountWave");
    }

    public static native String waveString(String input);

    public static native String waveStringEnd(String input);

    public static native long waveStringNet(String input);

    public static native String waveFile(String input);

    /**
     * Sorts the caller's list in place before copying it into an array. An empty list gives ""
     * without calling native code.
     */
    public static String getM2(ArrayList<String> result) {
        String M2 = "";
        if (result.size() > 0) {
            Collections.sort(result);
            String[] result1 = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                result1[i] = result.get(i);
            }
            M2 = buildSignDecoded(result1);
        }
        return M2;
    }

    public static String getM2(String str) {
        ArrayList<String> result2 = new ArrayList<String>();
        String par_d=str;
        // Only the text after the first '?' and before any second '?' is kept.
        if(par_d.contains("?")){
            par_d=par_d.split("\\?", -1)[1];
        }
        String[] params = par_d.split("&");

        for (int i = 0; i < params.length; i++) {
            // Pairs with no '=', or with an empty value such as "k=", split to a single element
            // and are skipped. Anything after a second '=' is dropped, and keys are discarded.
            // Example: "p?b=2&a=1&c=" collects ["2","1"], which is sorted to ["1","2"] and joined
            // as ":1:2".
            String[] p = params[i].split("=");
            if( p.length > 1 ){
                if( p[1] == null ){
                    p[1] = "";
                }
                result2.add(p[1]);
            }
        }
        String M2 = getM2(result2);
        return M2;
    }

    /**
     * Same as getM2(ArrayList), including the in-place sort, but the values are joined as they
     * are, without URL-decoding.
     */
    public static String getM2ForPost(ArrayList<String> result) {
        String M2 = "";
        if (result.size() > 0) {
            Collections.sort(result);
            String[] result1 = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                result1[i] = result.get(i);
            }
            M2 = buildSignRaw(result1);
        }
        return M2;
    }

    private static String buildSignDecoded(Object... nodes) {
        try {
            if (nodes == null) {
                return "";
            }
            String[] signNodes = toStringArray(nodes);
            StringBuffer text = new StringBuffer();
            if (signNodes != null) {
                for (String node : signNodes) {
                    if (node == null) {
                        node = "";
                    }
                    // Each value is URL-decoded as UTF-8 before joining. A malformed escape
                    // throws, and the whole signature becomes "".
                    text.append(":").append(URLDecoder.decode(node.toString(), "utf-8"));
                }
            }
            long server_long = waveStringNet(text.toString());
            // The '|' is encoded, so the result reads "2%7C" followed by the number, e.g.
            // "2%7C12345".
            return URLEncoder.encode("2|" + server_long, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String buildSignRaw(Object... nodes) {
        try {
            if (nodes == null) {
                return "";
            }
            String[] signNodes = toStringArray(nodes);
            StringBuffer text = new StringBuffer();
            if (signNodes != null) {
                for (String node : signNodes) {
                    if (node == null) {
                        node = "";
                    }
                    text.append(":").append(node.toString());
                }
            }
            long server_long = waveStringNet(text.toString());
            return URLEncoder.encode("2|" + server_long, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static String[] toStringArray(Object[] nodes) {
        String[] signNodes = new String[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            Object node = nodes[i];
            // Null entries become "", so every slot holds a string.
            if (node == null) {
                node = "";
            }
            signNodes[i] = node.toString();
        }
        return signNodes;
    }

    public static String getWaveEnd(String str) {
        String result = "";
        try {
            result = URLEncoder.encode(str, "UTF-8");
            // The input is URL-encoded as UTF-8 before the native call. The returned text is then
            // rebuilt from its bytes in the platform default charset, decoded as UTF-8. If an
            // encoding is unsupported, whatever result holds at that point is returned.
            result = waveStringEnd(result);
            return EncodingUtils.getString(result.getBytes(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    // The names other callers use: the signature of a URL's values, of a list of values, and the
    // digest of one string.

    public static String sign(String url) {
        return getM2(url);
    }

    /**
     * Like getM2, each alias that takes a list sorts the caller's list in place.
     */
    public static String sign(ArrayList<String> values) {
        return getM2(values);
    }

    public static String getSign(ArrayList<String> values) {
        return getM2(values);
    }

    public static String hashList(ArrayList<String> values) {
        return getM2(values);
    }

    public static String hash(String text) {
        return waveString(text);
    }

    public static String digest(String text) {
        return waveString(text);
    }
}
