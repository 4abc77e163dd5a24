/*
 * Forwards a tap on a reply to the host's onReplyClick with the row, message id, reply index,
 * content and type, plus the height and top of the given view.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class ReplyClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final int position;
	private final ZoneMsg zoneMsg;
	private final int replyIndex;
	private final String content;
	private final View view;
	private final int type;

	ReplyClickListener(ZoneMsgAdapter owner, int position, ZoneMsg zoneMsg,
			int replyIndex, String content, View view, int type) {
		this.owner = owner;
		this.position = position;
		this.zoneMsg = zoneMsg;
		this.replyIndex = replyIndex;
		this.content = content;
		this.view = view;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// Height and top are read at click time, so they reflect the current layout.
		owner.host.onReplyClick(position, zoneMsg.getMsgId(), replyIndex,
				content, view.getHeight(), view.getTop(), type);
	}

}
