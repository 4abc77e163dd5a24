/*
 * Invoked after doInBackground finishes and calls the wrapped callback's onPostExecute; its result
 * is discarded.
 */
package com.braletor.mn.platformtools;

class AsyncRunnableCompletion implements Runnable {
	final AsyncRunnable runnable;

	AsyncRunnableCompletion(AsyncRunnable ar) {
		runnable = ar;
	}

	@Override
	public void run() {
		runnable.callback.onPostExecute();
	}
}
