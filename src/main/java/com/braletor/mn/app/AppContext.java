package com.braletor.mn.app;

import android.content.Context;

import com.braletor.mn.util.Logger;

/**
 * This class is the application context
 * 
 * 
 */
public final class AppContext {
    private static Context context = null;
    /**
     * Used until setup replaces it with the context's package name.
     */
    private static String packageName = "com.braletor.mn";

    /**
     * initialize environment.
     * 
     * @param newContext
     */
	public static void setup(Context newContext) {
        // Run this before any getter; the context is read at once, so it must not be null.
        context = newContext;
        packageName = context.getPackageName();
        Logger.e("Mini.MMApplicationContext", "setup application context for package: " + packageName);
    }

	/**
	 * Get latest set up environment.
	 * 
	 * @return
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * Get package name for preference management.
	 * 
	 * @return
	 */
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * Get preferences name according to apk name.
	 * 
	 * @return
	 */
	public static String getPreferencesName() {
		// For example, com.braletor.mn gives com.braletor.mn_preferences.
		return getPackageName() + "_preferences";
	}
}
