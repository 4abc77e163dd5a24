/*
 * Handles a choice in the menu built by ReplyLongClickListener, reading the item indices by reply
 * type: for text, 0 copies and 1 deletes; for voice, the only item, 0, deletes. A delete sends a
 * FindReplyDeleteTask request for the feed id and reply id, with a callback from the adapter's
 * createVoiceTaskCallback.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.task.request.FindReplyDeleteTask;
import com.braletor.mn.ui.widget.dialog.list.DialogItemListener;
import com.braletor.mn.util.StringUtil;

class ReplyMenuListener implements DialogItemListener<CharSequence> {
    final ReplyLongClickListener parentListener;

    ReplyMenuListener(ReplyLongClickListener parentListener) {
        this.parentListener = parentListener;
    }


    @Override
    public void onItemClick(CharSequence charSequence, int pos) {
        FindWantAdapter adapter = this.parentListener.adapter;
        if (this.parentListener.reply.getMsgType() == 0) {
            switch (pos) {
                case 0:
                    StringUtil.copyToClipboard(this.parentListener.reply.getMsgInfo());
                    break;
                case 1:
                    // Delete sends deleteReply with the feed id and reply id. The callback gets
                    // the feed position and the reply's index so it can drop that reply.
                    FindReplyDeleteTask replyTask = new FindReplyDeleteTask(adapter.activity, adapter.createVoiceTaskCallback(this.parentListener.position, adapter.items.get(this.parentListener.position).getId(), this.parentListener.replyPosition, this.parentListener.replyId), 1019);
                    int findId = adapter.items.get(this.parentListener.position).getId();
                    replyTask.deleteReply(findId, this.parentListener.replyId);
                    break;
                default:
                    break;
            }
        } else {
            // A non-text menu has only the delete item, so index 0 here sends the same delete
            // request as index 1 does for text.
            switch (pos) {
                case 0:
                    FindReplyDeleteTask replyTask = new FindReplyDeleteTask(adapter.activity, adapter.createVoiceTaskCallback(this.parentListener.position, adapter.items.get(this.parentListener.position).getId(), this.parentListener.replyPosition, this.parentListener.replyId), 1019);
                    // The feed id is read from adapter.items at the time of the choice, so the
                    // feed position must still be valid.
                    int findId = adapter.items.get(this.parentListener.position).getId();
                    replyTask.deleteReply(findId, this.parentListener.replyId);
                    break;
                default:
                    break;
            }
        }
    }
}
