/*
 * Reads the status and navigation bar sizes once, at construction, from the android package's
 * resources by name, so a missing entry gives 0.
 */
package com.braletor.mn.platformtools;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Sizes of the system status and navigation bars for an activity, read from the framework's
 * dimension resources.
 */
class SystemBarConfig {

	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;

	SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
		Resources res = activity.getResources();
		Configuration config = res.getConfiguration();
		boolean portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
		statusBarHeight = getDimension(res, "status_bar_height");
		int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// Without the config_showNavigationBar resource, a device with no hardware back key is
		// taken to have an on-screen bar.
		hasNavigationBar = showId != 0 ? res.getBoolean(showId)
				: !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// The bar sits at the bottom in portrait or on screens at least 600dp on their shortest
		// side; e.g. a 360dp phone in landscape gets a side bar, whose width is
		// navigationBarWidth.
		navigationAtBottom = config.smallestScreenWidthDp >= 600 || portrait;
		navigationBarHeight = hasNavigationBar
				? getDimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = hasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 for an unknown name, giving a size of 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}
}
