package com.braletor.mn.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts work to the main thread, and owns a worker thread that can be reset.
 */
public class MainThreadPoster {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	HandlerThread workerThread;

	public MainThreadPoster() {
		resetThread();
	}

	/**
	 * Starts a new worker thread in place of the current one.
	 */
	void resetThread() {
		workerThread = new HandlerThread("MainThreadPoster.worker");
		workerThread.start();
	}

	public static void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	public static void post(Runnable runnable, long delayMillis) {
		mainHandler.postDelayed(runnable, delayMillis);
	}
}
