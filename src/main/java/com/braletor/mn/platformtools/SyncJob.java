package com.braletor.mn.platformtools;

import android.os.Handler;

/**
 * A job run on a handler's thread while the calling thread waits for its result, at most timeout
 * milliseconds (0 waits without limit); on timeout the default value is returned.
 */
public abstract class SyncJob<T> {

	private final long timeout;
	private final T defaultValue;
	private T result;
	private boolean done;
	long startTime;
	long costTime;

	public SyncJob(long timeout, T defaultValue) {
		this.timeout = timeout;
		this.defaultValue = defaultValue;
	}

	protected abstract T doJob();

	synchronized void setResult(T value) {
		result = value;
		done = true;
		notifyAll();
	}

	/**
	 * Runs the job on the handler's thread and waits for it. Called on that same thread, the job
	 * runs at once.
	 */
	public T exec(Handler handler) {
		startTime = com.braletor.mn.util.TimeUtil.now();
		if (handler.getLooper().getThread() == Thread.currentThread()) {
			costTime = 0;
			return doJob();
		}
		synchronized (this) {
			done = false;
			handler.post(new SyncJobRunnable(this));
			try {
				long deadline = startTime + timeout;
				while (!done) {
					long left = deadline - com.braletor.mn.util.TimeUtil.now();
					if (timeout > 0 && left <= 0) {
						return defaultValue;
					}
					wait(timeout > 0 ? left : 0);
				}
			} catch (InterruptedException e) {
				return defaultValue;
			}
			return result;
		}
	}
}
