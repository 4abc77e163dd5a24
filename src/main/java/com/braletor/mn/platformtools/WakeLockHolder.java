/*
 * Wraps a partial wake lock, which keeps the CPU running. acquireFor takes the lock and schedules
 * a WakeLockReleaser after the timeout, and finalize releases the lock if it is still held.
 */
package com.braletor.mn.platformtools;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

public class WakeLockHolder {
	PowerManager.WakeLock wakeLock = null;

	public WakeLockHolder(Context context) {
		wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
				.newWakeLock(
		PowerManager.PARTIAL_WAKE_LOCK, "MiniMsg.MiniWakerLock");
	}

	@Override
	protected void finalize() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = null;
	}

	public void acquireFor(long timeout) {
		wakeLock.acquire();
		// new Handler() binds to the calling thread's Looper, so that thread must have one.
		new Handler().postDelayed(new WakeLockReleaser(this), timeout);
	}
}
