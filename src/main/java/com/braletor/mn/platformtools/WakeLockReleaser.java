/*
 * Runs after the acquireFor delay and releases the holder's wake lock only if it is still held;
 * exceptions are printed, not rethrown.
 */
package com.braletor.mn.platformtools;

class WakeLockReleaser implements Runnable {
	final WakeLockHolder holder;

	WakeLockReleaser(WakeLockHolder h) {
		holder = h;
	}

	@Override
	public void run() {
		try {
			if (holder.wakeLock != null && holder.wakeLock.isHeld()) {
				holder.wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
