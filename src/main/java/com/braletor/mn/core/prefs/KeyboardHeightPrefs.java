package com.braletor.mn.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.braletor.mn.app.AppContext;
import com.braletor.mn.util.ScreenUtil;

/**
 * The last measured soft keyboard height, so emoji panels open at the same height.
 */
public class KeyboardHeightPrefs {

    private static final String KEY = "keyboard_height";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppContext.getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * The saved height in pixels, or 230 dp before any keyboard was measured.
     */
    public static int getKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY, ScreenUtil.dpToPx(230));
    }

    public static void saveKeyboardHeight(int height) {
        prefs(AppContext.getContext()).edit().putInt(KEY, height).apply();
    }
}
