package com.braletor.friendzone.ui;

public interface SelectionCallback {
	/**
	 * lat and lng are int, so fractional degrees cannot pass through unscaled.
	 */
	public void onResult(int page, int index, int code, String value, int lat, int lng, int relationType);
	
	public void onIndexChanged(int page);
}
