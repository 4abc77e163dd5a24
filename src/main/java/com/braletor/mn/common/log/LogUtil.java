package com.braletor.mn.common.log;

import android.util.Log;

public class LogUtil {

    public static void log(String message) {
        Log.i("MiniMsg.Storage", message);
    }
}
