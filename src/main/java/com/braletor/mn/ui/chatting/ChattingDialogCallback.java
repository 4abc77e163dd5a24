/*
 * Confirm handler for the delete dialog raised by the item click listener. It removes the message
 * row from the account's message storage, then refreshes the adapter from storage for the same
 * talker, so the delete must run before the reload.
 */
package com.braletor.mn.ui.chatting;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

/**
 * On confirm, deletes the held record and reloads the chat. Cancel does nothing.
 */
class ChattingDialogCallback implements DialogActionListener {
    final ChattingItemClickListener outer;
    final MsgDbRecord message;

    ChattingDialogCallback(ChattingItemClickListener itemClickListener, MsgDbRecord record) {
        this.outer = itemClickListener;
        this.message = record;
    }

    @Override
    public void onConfirm() {
        MiniCore.getAccountStorage().getMessageStorage().deleteByMsgId(this.message.getMsgId());
        this.outer.chattingUI.adapter.reloadMessages(this.outer.chattingUI.talkerId);
    }

    @Override
    public void onCancel() {
    }
}
