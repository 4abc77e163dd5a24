/*
 * Handles the copy-and-delete menu from ReplyMenuLongClickListener. Item 0 copies the message
 * text. Item 1 sends a delete request for the reply within post findId, with a callback that
 * removes this row on success.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.task.request.FindReplyDeleteTask;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class ReplyCopyDeleteMenuListener implements DialogItemListener<CharSequence> {

    final ReplyMenuLongClickListener owner;

    ReplyCopyDeleteMenuListener(ReplyMenuLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(CharSequence value, int position) {
        switch (position) {
            case 0:
                StringUtil.copyToClipboard(this.owner.reply.getMsgInfo());
                break;
            case 1:
                // The same findId and reply id go both to the request and to the callback's
                // broadcast.
                new FindReplyDeleteTask(this.owner.adapter.activity, this.owner.adapter.createDeleteCallback(this.owner.adapter.findId, this.owner.position, this.owner.reply.getReplyId()), 1019).deleteReply(this.owner.adapter.findId, this.owner.reply.getReplyId());
                break;
        }
    }
}
