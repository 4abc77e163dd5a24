package com.braletor.mn.appinfo;

import android.content.Context;

/**
 * Holds the context AppListAdapter inflates rows and reads the package manager with.
 */
class AppListHost {
	final Context context;

	AppListHost(Context context) {
		this.context = context;
	}
}
