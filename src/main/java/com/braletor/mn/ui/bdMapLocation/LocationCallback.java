/*
 * Reports either a received location bean or that getting a location failed.
 */
package com.braletor.mn.ui.bdMapLocation;

public interface LocationCallback {

	public void onLocationReceived(BDLocationBean location);

	public void onLocationFailed();

}
