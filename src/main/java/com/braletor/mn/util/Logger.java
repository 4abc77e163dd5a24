/*
 * Each level method sends its text through one formatting helper, then to android.util.Log at the
 * matching priority under the caller's tag.
 */
package com.braletor.mn.util;

import android.util.Log;

/**
 * Tagged log output; messages with arguments are formatted with String.format.
 */
public class Logger {

    public static void verbose(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        // With no arguments, the format string is logged as is, so a literal % in it is not
        // parsed. A null message is logged as "null".
        return args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
