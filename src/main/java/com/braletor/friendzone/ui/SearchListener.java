/*
 * Callbacks for a user search: start, empty result for a keyword, and end.
 */
package com.braletor.friendzone.ui;

public abstract interface SearchListener {
	
	public abstract void onSearchStart();
	
	public abstract void onSearchEmpty(String keyword);
	
	public abstract void onSearchEnd();

}
