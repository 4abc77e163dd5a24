/*
 * Handles the reply long-press menu from ReplyLongClickListener: position 0, its only entry,
 * copies the reply's text to the clipboard, and other positions do nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class ReplyMenuListener implements DialogItemListener<CharSequence> {
	private final ReplyLongClickListener listener;

	ReplyMenuListener(ReplyLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(CharSequence item, int position) {
		switch (position) {
		case 0:// 复制
			StringUtil.copyToClipboard(listener.reply.getMsgInfo());
			break;
		default:
			break;
		}

	}

}
