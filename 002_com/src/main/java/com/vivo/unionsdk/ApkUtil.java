/*
 * Forwards calls to SdkUtils methods under other names, with no logic of its own.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.database.Cursor;

/** {@link SdkUtils} under the names part 002 calls it by. */
public class ApkUtil extends SdkUtils {

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getString(Cursor cursor, String column) {
        return getCursorString(cursor, column);
    }

    public static boolean isOriginApk(Context context) {
        return isOrigin(context);
    }

    /**
     * Returns isOrigin's result, the same value isOriginApk gives, so the two names always agree.
     */
    public static boolean isOverseas(Context context) {
        return isOrigin(context);
    }
}
