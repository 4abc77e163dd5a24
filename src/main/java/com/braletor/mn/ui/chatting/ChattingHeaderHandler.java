/*
 * Active check that rebinds the header view through the screen's item resolver each time it is
 * polled and always reports active.
 */
package com.braletor.mn.ui.chatting;

import com.braletor.mn.platformtools.ActiveCheck;

class ChattingHeaderHandler implements ActiveCheck {
    final ChattingUI chattingUI;

    ChattingHeaderHandler(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    @Override
    public boolean isActive() {
        this.chattingUI.itemResolver.bindHeader(this.chattingUI.headerView);
        return true;
    }
}
