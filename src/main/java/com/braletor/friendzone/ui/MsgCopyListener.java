/*
 * Handles the message long-press menu built by MsgLongClickListener: its only entry, at position
 * 0, copies the message text to the clipboard, and other positions do nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class MsgCopyListener implements
		DialogItemListener<CharSequence> {
	private final MsgLongClickListener msgListener;

	MsgCopyListener(MsgLongClickListener msgListener) {
		this.msgListener = msgListener;
	}

	@Override
	public void onItemClick(CharSequence item, int position) {
		switch (position) {
		case 0:// 复制
			StringUtil.copyToClipboard(msgListener.zoneMsg.getMsgInfo());
			break;
		default:
			break;
		}

	}

}
