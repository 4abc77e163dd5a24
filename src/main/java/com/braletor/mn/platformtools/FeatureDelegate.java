package com.braletor.mn.platformtools;

/**
 * A device feature that may be available and may be active.
 */
public interface FeatureDelegate {

	boolean isAvailable();

	boolean isActive();
}
