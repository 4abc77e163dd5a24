/*
 * Background task that resets a MainThreadPoster. It quits the worker thread, notifies the
 * listener, calls resetThread, and finally signals the shared lock; onPostExecute only logs.
 */
package com.braletor.mn.platformtools;

import com.braletor.mn.util.Logger;

class SyncResetTask implements AsyncCallback {
	final MainThreadPoster handlerThread;
	final ResetListener listener;
	final Object lock;

	SyncResetTask(MainThreadPoster handlerThread, ResetListener listener,
			Object lock) {
		this.handlerThread = handlerThread;
		this.listener = listener;
		this.lock = lock;
	}

	@Override
	public boolean onPostExecute() {
		Logger.e("MiniMsg.MMHandlerThread", "syncReset onPostExecute");
		return true;
	}

	@Override
	public boolean doInBackground() {
		Logger.e("MiniMsg.MMHandlerThread", "syncReset doInBackground");
		handlerThread.workerThread.quit();
		if (listener != null) {
			listener.onReset();
		}
		handlerThread.resetThread();
		// notify wakes one thread waiting on this same lock object. It runs last, so the waiter
		// resumes only after the reset has finished.
		synchronized (lock) {
			lock.notify();
		}
		return true;
	}
}
