/*
 * Builds a signature for a request from the parameter values of its query string and of a
 * post-parameter map. Only values are used, not keys. They are sorted, joined with a ":" before
 * each one, stripped of 4-byte UTF-8 characters and passed to the native waveStringNet. Its long
 * result is returned behind a "3|" prefix. sign and getValueForPostRequest both lead to
 * signRequest, and empty input or any failure gives "".
 */
package com.evmerel.payment.util;

import android.text.TextUtils;

import com.vivo.unionsdk.Log2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Vw {
    static {
        // The native library loads when the class initializes, so waveStringNet is bound before
        // any signing; if loading fails the class cannot be used.
        System.loadLibrary("vivo_sdk_wave");
    }
    
    public native static long waveStringNet(String s);
    
    public static String signRequest(String keystring, HashMap postParams) {
        // An empty query string or a null map is logged and gives "", so the native call is never
        // made for them.
        if(TextUtils.isEmpty(keystring)) {
            Log2.error("WavePayment", "url is empty ", new Throwable());
            return "";
        }
       
        if(postParams == null) {
            Log2.error("WavePayment", "postParams is null", new Throwable());
            return "";
        }
        
        ArrayList valueList = parseQuery(keystring);
        ArrayList postValueList = collectValues(postParams);
        
        // Query and post values go into one list; their order does not matter because signSorted
        // sorts them.
        if(!valueList.isEmpty()) {//支持GET 和 POST 混合模式
            postValueList.addAll(valueList);
        }
        
        return signSorted(postValueList);
    }
    
    /**
     * signRequest under the names its callers use; any Map is taken.
     */
    public static String getValueForPostRequest(String keystring, Map postParams) {
        // The map is copied into a HashMap to fit signRequest, and null stays null so the null
        // case is logged there.
        return signRequest(keystring, postParams == null ? null : new HashMap(postParams));
    }

    public static String sign(String keystring, Map postParams) {
        return getValueForPostRequest(keystring, postParams);
    }

    private static ArrayList parseQuery(String url) {
        ArrayList result = new ArrayList();
        String keystring = "";
        // Only the text between the first and second "?" is kept, e.g. "p?a=1&b=2" gives
        // "a=1&b=2"; a string ending in "?" makes the split too short, and the caught exception
        // leaves it "".
        if(url.contains("?")) {
            try {
                keystring = url.split("\\?")[1];
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            keystring = url;
        }
            
        // Without any "=" the query adds no values at all.
        if(TextUtils.isEmpty(keystring) || !keystring.contains("=")) {
            Log2.error("WavePayment", "keyUrl is empty");
            return result;
        }
        
        String[] paramArray = keystring.split("&");
        HashMap temp = new HashMap();
        for(int i=0;i < paramArray.length ; i++) {
            // Splitting "a=x" gives "a" and "x"; "a=" gives only "a", since trailing empty parts
            // are dropped, and is signed as "".
            String[] keyValue = paramArray[i].split("=");
            if(keyValue.length > 1) {
                if( TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = "";
                }
                String value = keyValue[1];
                try {
                    // Values are decoded before signing, e.g. "a%20b" and "a+b" both become "a b".
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // A stray "%" is signed as it stands.
                }
                // For a repeated key, a value equal to the one stored for the earlier occurrence
                // is removed before the new value is added.
                if(temp.containsKey(keyValue[0])) {
                    result.remove(temp.get(keyValue[0]));
                }
                result.add(value);
                temp.put(keyValue[0], value);
            }else if(keyValue.length == 1) {
                if(temp.containsKey(keyValue[0])) {
                    result.remove(temp.get(keyValue[0]));
                }
                result.add("");
                temp.put(keyValue[0], "");
            }
        }
        temp.clear();
        return result;
    }
    
    private static ArrayList collectValues(HashMap postParams) {
        ArrayList result = new ArrayList();
        if(postParams == null || postParams.isEmpty()) {
            return result;
        }
        Set set = postParams.entrySet();
        Iterator iterator = set.iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Map values must be Strings for this cast; a null value is signed as "".
            String value = (String)entry.getValue();
            if(value == null) {
                value = "";
            }
            result.add(value);
        }
        return result;
    }
    
    private static String signSorted(ArrayList list) {
        String result = "";
        if(list != null && list.size() > 0) {
            // Natural String ordering makes the result independent of map or query order, e.g.
            // "b", "a", "10" sort to "10", "a", "b".
            Collections.sort(list);
            String[] array = new String[list.size()];
            for(int i=0;i<list.size();i++){
                array[i] = (String)list.get(i);
            }
            result = computeWaveSign(array);
        }
        return result;
    }
    
    
    
    private static String computeWaveSign(Object... params){
        try {
            StringBuffer args = new StringBuffer(); 
            for (Object param : params) {
                if(param == null) {
                    param = "";
                }
                // Every value is preceded by ":", so "10" and "a" give ":10:a", and a null element
                // adds just ":".
                args.append(":").append(param.toString());
            }
    
            long r = waveStringNet(stripSupplementary(args.toString()));
            return "3|" + r;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    private static String stripSupplementary(String input) {
        try {
            List bytes = new ArrayList();
            
            byte[] args = input.getBytes("utf-8");
            
            int len = args.length;
            for (int i = 0; i < len; i++) {
                byte b = args[i];
                // A byte of the form 11110xxx starts a 4-byte UTF-8 sequence, used for characters
                // outside the Basic Multilingual Plane such as most emoji. It and its three
                // following bytes are dropped when all four are present, so "a😀b" becomes "ab".
                if (((b & 0xf8) == 0xf0) && (len - i >= 4)) {
                    i += 3;
                } else {
                    bytes.add(Byte.valueOf(b));
                }
            }
    
            byte[] str = new byte[bytes.size()];
            for (int i = 0; i < str.length; i++)
                str[i] = ((Byte) bytes.get(i)).byteValue();
            return new String(str, "utf-8");
        } catch (Exception e) {
            // On failure the caller receives "", which the native call then signs.
            Log2.error("WavePayment", e.getMessage(), new Throwable());
        }
        return "";
    }
}
