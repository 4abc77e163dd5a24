package com.braletor.friendzone.ui;

import com.braletor.mn.task.request.ZoneReplyDeleteTask;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

/**
 * Maps menu positions to actions using the same msgType split as CommentLongClickListener, because
 * the item lists differ by type.
 */
class CommentMenuListener implements
		DialogItemListener<CharSequence> {
	private final CommentLongClickListener holder;

	CommentMenuListener(CommentLongClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(CharSequence item, int position) {
		if (holder.reply.getMsgType() == 0) {
			switch (position) {
			case 0:// 复制
				StringUtil.copyToClipboard(holder.reply.getMsgInfo());
				break;
			case 1: {
				// Deletes this comment; the callback, tied to the list position and comment index,
				// drops it from the list. The same 1040 is passed in both branches.
				new ZoneReplyDeleteTask(
						holder.owner.activity,
						holder.owner.newUploadTask(holder.position,
								holder.zoneMsg.getMsgId(), holder.index,
								holder.reply.getReplyId()),
						1040).deleteReply(
						holder.zoneMsg.getMsgId(), holder.reply.getReplyId());
				break;
			}
			default:
				break;
			}
		} else {
			switch (position) {
			// Menus for types other than 0 hold only the delete entry, so position 0 deletes.
			case 0: {
				new ZoneReplyDeleteTask(
						holder.owner.activity,
						holder.owner.newUploadTask(holder.position,
								holder.zoneMsg.getMsgId(), holder.index,
								holder.reply.getReplyId()),
						1040).deleteReply(
						holder.zoneMsg.getMsgId(), holder.reply.getReplyId());
				break;
			}
			default:
				break;
			}

		}
	}
}
