/*
 * Holds one LinearLayout reference beside the ZoneMsgAdapter that created it.
 */
package com.braletor.friendzone.ui;

import android.widget.LinearLayout;

class LinearLayoutHolder {
	public LinearLayout layout;
	final ZoneMsgAdapter owner;
	
	LinearLayoutHolder(ZoneMsgAdapter owner) {
		this.owner = owner;
	}
}
