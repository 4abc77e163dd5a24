/*
 * Runs the callback's background work on the executing thread, then posts an
 * AsyncRunnableCompletion through MainThreadPoster so onPostExecute runs there.
 */
package com.braletor.mn.platformtools;

class AsyncRunnable implements Runnable {
	final MainThreadPoster poster;
	final AsyncCallback callback;

	AsyncRunnable(MainThreadPoster handlerThread, AsyncCallback cb) {
		poster = handlerThread;
		callback = cb;
	}

	@Override
	public void run() {
		callback.doInBackground();
		MainThreadPoster.post(new AsyncRunnableCompletion(this));
	}
}
