package com.braletor.mn.platformtools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler-based timer that calls its checker on every tick and, when
 * repeating, schedules the next tick while the checker returns true.
 * 
 */
public class RepeatingTimer extends Handler {
	private static int idCounter = 0;

	/**
	 * Ids run from 1 to 8192 (2 << 12) and then restart at 1.
	 */
	private static int nextId() {
		if (idCounter >= 2 << 12)
			idCounter = 0;
		return (++idCounter);
	}

	private final int id;
	private final boolean repeating;
	private long interval = 0;
	private final ActiveCheck checker;

	/**
	 * @param looper
	 *            A handler thread looper
	 * @param activeChecker
	 *            Active object to check whether is running now
	 * @param repeat
	 *            True if it is an interval timer, false is one shot timer
	 */
	public RepeatingTimer(Looper looper, ActiveCheck activeChecker, boolean repeat) {
		super(looper);
		checker = activeChecker;
		id = nextId();
		repeating = repeat;
	}

	/**
	 * @param activeChecker
	 *            Active object to check whether is running now
	 * @param repeat
	 *            True if it is an interval timer, false is one shot timer
	 */
	public RepeatingTimer(ActiveCheck activeChecker, boolean repeat) {
		// With no looper given, Handler binds to the calling thread's looper.
		checker = activeChecker;
		id = nextId();
		repeating = repeat;
	}

	@Override
	protected void finalize() throws Throwable {
		stop();
		super.finalize();
	}

	@Override
	public void handleMessage(Message msg) {
		// The next tick is scheduled only while repeating and the checker reports active. A null
		// checker therefore stops after the first tick.
		if (msg.what == id) {
			if (checker != null && checker.isActive() && repeating) {
				sendEmptyMessageDelayed(id, interval);
			}
		}
	}

	/**
	 * Starts the timer, dropping any pending tick first.
	 * 
	 * @param milliseconds
	 *            Delay of each tick in milliseconds
	 */
	public void start(long milliseconds) {
		interval = milliseconds;
		// Dropping any pending tick keeps a restart from leaving two ticks queued.
		stop();
		sendEmptyMessageDelayed(id, interval);
	}

	public void stop() {
		removeMessages(id);
	}

	public boolean isIdle() {
		return !hasMessages(id);
	}
}
