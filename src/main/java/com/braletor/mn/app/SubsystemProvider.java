package com.braletor.mn.app;

import java.util.Map;

/**
 * An interface for subsystem provider.
 * 
 */
public interface SubsystemProvider {
	/**
	 * Keys are subsystem names.
	 */
	public Map<String, AppState> getSubsystems();
}
