/*
 * Thin wrappers over Toast.makeText: both makeText overloads return the toast without showing it,
 * so callers call show themselves, while show displays a short toast at once.
 */
package com.braletor.mn.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts built from a string resource or a text.
 */
public class ToastUtil {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
