package com.braletor.mn.ui.chatting;

import com.braletor.mn.platformtools.ActiveCheck;

class ChattingBackHandler implements ActiveCheck {
    final ChattingUI chattingUI;

    ChattingBackHandler(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    /**
     * Calls clearSession for the current session on every check, then always reports active.
     */
    @Override
    public boolean isActive() {
        this.chattingUI.messageManager.clearSession(this.chattingUI.sessionInfo.getSessionId());
        return true;
    }
}
