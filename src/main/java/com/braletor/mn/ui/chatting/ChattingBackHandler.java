package com.braletor.mn.ui.chatting;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.platformtools.ActiveCheck;

class ChattingBackHandler implements ActiveCheck {
    final ChattingUI chattingUI;

    ChattingBackHandler(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    /**
     * Marks the talker's received messages read on every check, then always reports active.
     */
    @Override
    public boolean isActive() {
        MiniCore.getAccountStorage().getMessageStorage().markReceivedAsRead(this.chattingUI.talkerId);
        return true;
    }
}
