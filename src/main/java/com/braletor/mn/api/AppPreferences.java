package com.braletor.mn.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.braletor.mn.app.AppContext;

/**
 * SharedPreferences file helper class.
 * */
public class AppPreferences {

	/**
	 * With this prefix the default file name becomes "com.braletor.mn_preferences".
	 */
	private static String prefsPrefix="com.braletor.mn";

	/**
	 * A context to retrieve application's resources & wrappers.
	 */
	public static Context getAppContext() {
		return AppContext.getContext();
	}

	/**
	 * Returns a name of the default shared preferences.
	 */
	public static String getPreferencesName() {
		return prefsPrefix+"_preferences";
	}

	/**
	 * Returns a default shared preferences object.
	 */
	public static SharedPreferences getDefaultPreferences() {
		// MODE_PRIVATE limits the file to this app's user ID.
		return getAppContext().getSharedPreferences(getPreferencesName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns a preferences with a given name.
	 */
	public static SharedPreferences getPreferences(String name) {
		// Each name is a separate file. The methods below use "user" and "version".
		return getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Gets the saved email.
	 */
	public static String getEmail() {
		// Falls back to an empty string when no email has been saved.
		return getPreferences("user").getString("email", "");
	}

	/**
	 * Saves the email SharedPreferences.
	 */
	public static void setEmail(String email) {
		SharedPreferences.Editor editor = getPreferences("user").edit();
		editor.putString("email", email);
		// commit() writes synchronously and blocks the calling thread until the write is done. Its
		// boolean result is ignored.
		editor.commit();
	}

	/**
	 * Gets the last auto login flag.
	 */
	public static int getAutoLogin() {
		// Returns 0 until setAutoLogin has been called.
		return getPreferences("user").getInt("autoLogin", 0);
	}

	/**
	 * Saves the auto login flag.
	 */
	public static void setAutoLogin(int autoLogin) {
		SharedPreferences.Editor editor = getPreferences("user").edit();
		editor.putInt("autoLogin", autoLogin);
		editor.commit();
	}

	/**
	 * Gets the last IM auto login flag.
	 */
	public static int getAutoLoginIM() {
		// Returns 0 until setAutoLoginIM has been called.
		return getPreferences("user").getInt("autoLoginIM", 0);
	}

	/**
	 * Saves the IM auto login flag.
	 */
	public static void setAutoLoginIM(int autoLoginIM) {
		SharedPreferences.Editor editor = getPreferences("user").edit();
		editor.putInt("autoLoginIM", autoLoginIM);
		editor.commit();
	}

	/**
	 * Gets the last update time of version.
	 */
	public static long getVersionLatestUpdateTime() {
		// Returns 0 until a time has been stored, so callers see 0 before the first save.
		return getPreferences("version").getLong("version_latest_update_time", 0);
	}

	/**
	 * 设置版本更新的时间
	 * @param updateTime
	 */
	public static void setVersionLatestUpdateTime(long updateTime) {
		SharedPreferences.Editor editor = getPreferences("version").edit();
		editor.putLong("version_latest_update_time",updateTime);
		editor.commit();
	}
	
}
