package com.braletor.mn.platformtools;

/**
 * Receives only the new state, not the previous one.
 */
public interface StateListener {
	/**
	 * To a observer notifies that the state is changed on the observed
	 * 
	 * @param newState
	 *            The new state of observed
	 */
	public void onStateChanged(boolean newState);
}
