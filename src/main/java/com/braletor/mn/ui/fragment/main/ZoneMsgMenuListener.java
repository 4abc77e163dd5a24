package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.task.request.ZoneReplyDeleteTask;
import com.braletor.mn.util.StringUtil;

class ZoneMsgMenuListener implements DialogItemListener<CharSequence> {

	final ZoneReplyLongClickListener holder;
	
	ZoneMsgMenuListener(ZoneReplyLongClickListener listener) {
		holder = listener;
	}

	/**
	 * Position 0 copies the message text; position 1 sends a reply for the holder's reply id and
	 * parentId. Other positions do nothing.
	 */
	public void onItemClick(CharSequence item, int position) {
		switch (position) {
		case 0:
			StringUtil.copyToClipboard(holder.msg.getMsgInfo());
			break;
		case 1:
			new ZoneReplyDeleteTask(holder.adapter.activity, holder.adapter.createReplyTask(holder.row, holder.reply.msgId,
					holder.adapter.msgList.get(holder.row).getZoneMsgReplyList().indexOf(holder.msg), holder.parentId), 1040)
				.deleteReply(holder.reply.msgId, holder.parentId);
			break;
		}
	}
}
