package com.braletor.mn.platformtools;

/**
 * Notification callback when the thread has been reset
 * 
 */
public interface ResetListener {
	/**
	 * Called during the reset task's background step, before the thread is reset.
	 */
	public void onReset();
}
