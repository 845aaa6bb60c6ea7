package com.vivo.unionsdk;

import android.content.Context;

import java.util.HashMap;

/** {@link UrlParamUtils} under the names part 002 calls it by. */
public class UrlUtils extends UrlParamUtils {

    public static void addCommonParams(Context context, String from, HashMap params) {
        fillGameParams(context, from, params);
    }

    public static String[] createSignParam(HashMap params) {
        return buildSignArgs(params);
    }
}
