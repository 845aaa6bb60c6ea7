/*
 * Passes SDK log calls straight to android.util.Log. Each short alias routes to one of the
 * verbose, debug, info, warn or error methods.
 */
package com.vivo.unionsdk;

import android.util.Log;

/**
 * The SDK's logger. {@link Log2} and {@link Logger} are the same logger under the names other files use;
 * DEBUG, debugEnabled and isDebug are one debug flag.
 */
public class LogUtil {

    /**
     * The log methods never check this flag. Whether a message appears depends only on the
     * platform's log level.
     */
    public static final boolean DEBUG = false;
    /**
     * Being static final and built from a constant, this alias is a compile-time constant, and
     * callers inline it.
     */
    public static final boolean debugEnabled = DEBUG;
    public static final boolean isDebug = DEBUG;

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * d, log and logDebug all go to debug.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * trace goes to verbose.
     */
    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void debugTrace(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    /**
     * Log.getStackTraceString returns an empty string for a null Throwable.
     */
    public static String getStackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return getStackTrace(tr);
    }
}
