package com.braletor.mn.ui.chatting;

import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.util.Logger;

/**
 * On confirm, sends the held record to ChattingUI by message type. Types two, one, zero and four
 * are checked in that order; any other type is only logged. Cancel does nothing.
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
        if (this.message.isMsgTypeTwo()) {
            this.outer.chattingUI.saveToSdCard(this.message);
        } else if (this.message.isMsgTypeOne()) {
            this.outer.chattingUI.showImage(this.message);
        } else if (this.message.isMsgTypeZero()) {
            this.outer.chattingUI.showText(this.message);
        } else if (this.message.isMsgTypeFour()) {
            this.outer.chattingUI.openLocation(this.message);
        } else {
            Logger.warn("MiniMsg.ChattingListClickListener", "uknown msg type");
        }
    }

    @Override
    public void onCancel() {
    }
}
