/*
 * Forwards a click on a message row to the adapter's actionListener with the position, message id
 * and user id captured at construction, plus the row view's height and top read at click time.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class ZoneMsgItemClickListener implements android.view.View.OnClickListener {
	
	final int position;
	final ZoneMsgAdapter fragment;
	final ZoneMsg msg;
	final View itemView;
	
	ZoneMsgItemClickListener(ZoneMsgAdapter zonemsgadapter, int i, ZoneMsg zonemsg, View view) {
		fragment = zonemsgadapter;
		position = i;
		msg = zonemsg;
		itemView = view;
	}
	
	public void onClick(View view) {
		fragment.actionListener.onItemClick(position, msg.getMsgId(), msg.getUserId(), 
				itemView.getHeight(), itemView.getTop());
	}
}
