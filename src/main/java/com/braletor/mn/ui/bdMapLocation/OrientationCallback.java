/*
 * Receives the new device orientation angle whenever it changes.
 */
package com.braletor.mn.ui.bdMapLocation;

public interface OrientationCallback {

	public void onOrientationChanged(float angle);
	
}
