package com.braletor.mn.ui.widget.pinterestmenu;

/**
 * SpringLinearLayout calls onSettle at most once per listener, then drops it.
 */
public interface SpringEndListener {
	/**
	 * This method will be triggered when the spring property is set again before it settled.
	 */
	public void onStart();

	/**
	 * This method will be triggered when the spring property has settled.
	 * 
	 */
	public void onSettle();
}
