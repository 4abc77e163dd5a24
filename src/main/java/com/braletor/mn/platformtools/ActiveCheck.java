package com.braletor.mn.platformtools;

/**
 * Callback polled by objects such as RepeatingTimer to check whether its owner
 * is still active.
 */
public interface ActiveCheck {
	/**
	 * RepeatingTimer keeps scheduling ticks only while this returns true.
	 */
	public boolean isActive();
}
