package com.braletor.mn.util;

import android.util.Log;

/**
 * Log output under one app tag, or under the given tag with String.format arguments.
 */
public class LogUtil {

    private static final String TAG = "MiniMsg";

    public static void log(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
