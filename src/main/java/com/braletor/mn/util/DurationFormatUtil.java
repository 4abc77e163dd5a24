package com.braletor.mn.util;

import java.util.Locale;

/**
 * Formats a duration in milliseconds as m:ss.
 */
public class DurationFormatUtil {

    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
