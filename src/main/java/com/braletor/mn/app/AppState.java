package com.braletor.mn.app;

import com.braletor.mn.db.mnchatdb.SessionInfo;

import java.util.HashMap;

/**
 * MiniCore skips a subsystem whose getSessions returns null when merging sessions.
 */
public interface AppState {
	/**
	 * MiniCore.destroySubsystems calls this on every registered subsystem.
	 */
	public void release();

	/**
	 * Get sessions in this subsystem.
	 * 
	 * @return A map of the sessions in this subsystem.
	 */
	public HashMap<Integer, SessionInfo> getSessions();
	
	/**
	 * Notify App foreground changed
	 *
	 * @param inForeground
	 *			true for switch in foreground, otherwise false.
	 */
	public void onForegroundChanged(boolean inForeground);
}
