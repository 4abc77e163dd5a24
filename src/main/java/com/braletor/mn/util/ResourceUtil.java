/*
 * Static resource lookups through the application context from AppContext, for callers that hold
 * no Context. Each method passes the id straight to Resources, which throws
 * Resources.NotFoundException for an unknown id.
 */
package com.braletor.mn.util;

import android.graphics.drawable.Drawable;

import com.braletor.mn.app.AppContext;

/**
 * Resource values from the application context.
 */
public class ResourceUtil {

    public static String getString(int id) {
        return AppContext.getContext().getResources().getString(id);
    }

    public static float getDimension(int id) {
        return AppContext.getContext().getResources().getDimension(id);
    }

    public static int getColor(int id) {
        return AppContext.getContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return AppContext.getContext().getResources().getDrawable(id);
    }

    public static int getInteger(int id) {
        return AppContext.getContext().getResources().getInteger(id);
    }
}
