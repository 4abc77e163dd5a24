package com.braletor.mn.platformtools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Class which help apply a tint to the status bar for API 19 and above
 * (Kitkat).
 * <p/>
 * Defaults to a semi-transparent black, but a custom color can be set as
 * well. Depends on the SystemBarConfig class which does all the hard work of
 * obtaining the system bar heights etc.
 * <p/>
 * On below API 19 it does nothing - no tint views are added.
 */
public class SystemBarTint {

	static String mainKeysProperty = null;

	static {
		// Read once at class load. It stays null below API 19, or when the reflective lookup fails
		// for any reason, since Throwable is caught.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			String name = "qemu.hw.mainkeys";
			// Read the property through the hidden SystemProperties API.
			try {
				Class<?> SystemProperties = Class
						.forName("android.os.SystemProperties");
				java.lang.reflect.Method get = SystemProperties.getDeclaredMethod("get", String.class);
				get.setAccessible(true);
				mainKeysProperty = (String) get.invoke(null, name);
			} catch (Throwable ex) {
				mainKeysProperty = null;
			}
		}
	}

	private final SystemBarConfig config;
	private boolean statusBarTranslucent;
	private boolean navBarTranslucent;
	private View statusBarView;
	private View navBarView;
	private boolean visible;

	@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
	public SystemBarTint(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

		// Translucency is on if either the theme attribute or the window flag sets it. Below API
		// 19 both stay false, so no tint views are added.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			// check theme attrs
			int[] attrs = { android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation };
			TypedArray a = activity.obtainStyledAttributes(attrs);
			try {
				statusBarTranslucent = a.getBoolean(0, false);
				navBarTranslucent = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}

			// check window flags
			WindowManager.LayoutParams winParams = win.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			if ((winParams.flags & bits) != 0) {
				statusBarTranslucent = true;
			}
			bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			if ((winParams.flags & bits) != 0) {
				navBarTranslucent = true;
			}
		}

		config = new SystemBarConfig(activity, statusBarTranslucent,
				navBarTranslucent);
		// device might not have virtual navigation keys
		if (!config.hasNavigationBar()) { // devices with physical keys
			navBarTranslucent = false;
		}

		if (statusBarTranslucent) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (navBarTranslucent) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	/**
	 * Show the tint
	 */
	public void setVisible(boolean show) {
		visible = show;
		// statusBarView exists only when statusBarTranslucent is true; this check keeps the null
		// view from being touched. The nav view is not changed here.
		if (statusBarTranslucent) {
			statusBarView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Set the tint color.
	 */
	public void setColor(int color) {
		if (statusBarTranslucent) {
			statusBarView.setBackgroundColor(color);
		}
	}

	/**
	 * Add the status bar view to the decor.
	 */
	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar is on the side, the status tint stops short of it by the bar's
		// width, so the two tints do not overlap.
		if (navBarTranslucent && !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);
		// Black with alpha 0x99 (153 of 255, about 60% opaque).
		statusBarView.setBackgroundColor(0x99000000);
		// Starts hidden until setVisible(true).
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	/**
	 * Add the nav bar view to the decor.
	 */
	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarView = new View(context);

		FrameLayout.LayoutParams params;
		// Bottom navigation gets a full-width strip of the bar's height; side navigation gets a
		// full-height strip of its width on the right.
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarView.setLayoutParams(params);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);
	}

}
