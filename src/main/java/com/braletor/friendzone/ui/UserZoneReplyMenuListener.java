/*
 * Handles a pick in the long-press menu built for a reply, using the reply fields held by the
 * owning UserZoneReplyLongClickListener. Item 0 copies the reply text to the clipboard, item 1
 * starts a server deletion through ZoneReplyDeleteTask, and other indices do nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.task.request.ZoneReplyDeleteTask;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class UserZoneReplyMenuListener implements DialogItemListener<CharSequence> {
    final UserZoneReplyLongClickListener outer;

    UserZoneReplyMenuListener(UserZoneReplyLongClickListener userZoneReplyLongClickListener) {
        outer = userZoneReplyLongClickListener;
    }

    @Override
    public void onItemClick(CharSequence charSequence, int which) {
        switch (which) {
            case 0:
                // This copies the reply's msgInfo rather than the text shown in the row, so the
                // "name: " prefix is left out.
                StringUtil.copyToClipboard(this.outer.reply.getMsgInfo());
                return;
            // Deletion is sent with the holder's msgId at the time of the pick. Its result arrives
            // in UserZoneReplyDeleteCallback.
            case 1:
                ZoneReplyDeleteTask task = new ZoneReplyDeleteTask(this.outer.adapter.activity,
                        this.outer.adapter.createReplyDeleteTask(this.outer.position, this.outer.holder.msgId, this.outer.replyIndex,
                                this.outer.replyId), 1040);
                task.deleteReply(this.outer.holder.msgId, this.outer.replyId);
                return;
            default:
                return;
        }
    }
}
