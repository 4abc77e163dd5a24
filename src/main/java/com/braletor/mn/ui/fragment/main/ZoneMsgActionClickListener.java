/*
 * Forwards a click on a message's action view to the adapter's actionListener, passing the row
 * position and the message id captured when the listener was made.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class ZoneMsgActionClickListener implements android.view.View.OnClickListener {
	
	final int position;
	final ZoneMsgAdapter fragment;
	final ZoneMsg msg;
	
	ZoneMsgActionClickListener(ZoneMsgAdapter zonemsgadapter, int i, ZoneMsg zonemsg) {
		fragment = zonemsgadapter;
		position = i;
		msg = zonemsg;
	}
	
	public void onClick(View view) {
		fragment.actionListener.onItemAction(position, msg.getMsgId());
	}
}
