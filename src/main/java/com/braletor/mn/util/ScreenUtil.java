/*
 * Each getter reads the display metrics anew from the context held by AppContext, so values follow
 * configuration changes such as rotation, and that context must be set before any call.
 */
package com.braletor.mn.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.braletor.mn.app.AppContext;

/**
 * Screen size and density of the default display, and dp to pixel conversion.
 */
public class ScreenUtil {

    public static Display getDisplay() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return AppContext.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * The result is rounded to the nearest pixel: 10 dp at density 1.5 gives 15.0, so 15, while
     * 0.3 dp gives 0.45, so 0.
     */
    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return dp * getDensity();
    }
}
