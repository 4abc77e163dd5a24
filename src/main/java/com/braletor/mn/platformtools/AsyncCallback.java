package com.braletor.mn.platformtools;

/**
 * Background work followed by a completion callback.
 * 
 */
public interface AsyncCallback {
	/**
	 * Runs the background work.
	 */
	public boolean doInBackground();

	/**
	 * Runs after doInBackground has finished.
	 */
	public boolean onPostExecute();
}
