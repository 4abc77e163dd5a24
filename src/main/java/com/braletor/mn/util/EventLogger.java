package com.braletor.mn.util;

import android.util.Log;

/**
 * Records the app's analytics events (button taps) to the log.
 */
public class EventLogger {

    private static final String TAG = "MiniMsg.Event";

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }
}
