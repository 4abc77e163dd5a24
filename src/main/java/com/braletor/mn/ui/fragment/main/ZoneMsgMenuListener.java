package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.task.request.ZoneReplyDeleteTask;
import com.braletor.mn.util.StringUtil;

class ZoneMsgMenuListener implements DialogItemListener<CharSequence> {

	final ZoneReplyLongClickListener listener;
	
	ZoneMsgMenuListener(ZoneReplyLongClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Position 0 copies the message text; position 1 deletes the reply with the holder's message id and
	 * parentId. Other positions do nothing.
	 */
	public void onItemClick(CharSequence item, int position) {
		switch (position) {
		case 0:
			StringUtil.copyToClipboard(listener.reply.getMsgInfo());
			break;
		case 1:
			new ZoneReplyDeleteTask(listener.adapter.activity, listener.adapter.createReplyTask(listener.row, listener.holder.msgId,
					listener.adapter.msgList.get(listener.row).getZoneMsgReplyList().indexOf(listener.reply), listener.parentId), 1040)
				.deleteReply(listener.holder.msgId, listener.parentId);
			break;
		}
	}
}
