/*
 * Picks the display form from how far the time lies before now.
 */
package com.braletor.mn.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display text for a time in milliseconds: relative within the last day, else the date.
 */
public class DateUtil {

    public static String format(Context context, long time) {
        long now = System.currentTimeMillis();
        // Only times from 0 up to just under 24 hours in the past are shown as relative spans, at
        // minute resolution. Future times and older times go on to the date path.
        if (now - time >= 0 && now - time < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // A time in the current calendar year shows month, day and clock time; any other year
        // shows the full date, such as yyyy-MM-dd.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
