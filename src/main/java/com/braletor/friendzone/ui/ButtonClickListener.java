/*
 * Relays a click on any view to the callback of the ActionBarAdapter it was built with, and does
 * nothing while that callback is null.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final ActionBarAdapter owner;
	
	ButtonClickListener(ActionBarAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.callback != null) {
			owner.callback.onClick();					
		}
	}
}
