package com.braletor.mn.platformtools;

import android.content.Context;

/**
 * Callers can query on any API level without checking the version; a missing delegate reads as
 * false.
 */
public class FeatureCompat {

	private Context context = null;
	private FeatureDelegate delegate = null;

	/**
	 * Creates the delegate only on API level 8 and above; below that every
	 * query returns false.
	 * 
	 * @param c
	 *            Android context, can be activity or app.
	 */
	public FeatureCompat(Context c) {
		context = c;
		// Below API 8 the delegate stays null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			delegate = new FeatureDelegateImpl(context);
		}
	}

	/**
	 * @return the delegate's availability, or false when there is no delegate.
	 */
	public boolean isAvailable() {
		return (delegate == null) ? false : delegate.isAvailable();
	}

	/**
	 * @return the delegate's active state, or false when there is no delegate.
	 */
	public boolean isActive() {
		return (delegate == null) ? false : delegate.isActive();
	}

}
