package com.braletor.mn.platformtools;

import java.util.HashSet;
import java.util.Set;

/**
 * Named holds that keep the app silent; releasing a tag drops its hold.
 */
public class AppSilentLock {

	private static final Set<String> held = new HashSet<String>();

	public static synchronized void release(String tag) {
		held.remove(tag);
	}
}
