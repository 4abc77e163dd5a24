/*
 * Holds a private static flag that defaults to false and that this class never assigns.
 */
package com.braletor.mn.platformtools;

public class ConfigFlags {

	private static boolean enabled;

	public static boolean isEnabled() { return enabled; }
}
