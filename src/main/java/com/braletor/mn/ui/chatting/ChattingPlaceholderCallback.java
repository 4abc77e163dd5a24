package com.braletor.mn.ui.chatting;

/**
 * Declares no members beyond the activity reference.
 */
class ChattingPlaceholderCallback implements LoadMoreCallback {
    final ChattingUI chattingUI;

    ChattingPlaceholderCallback(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }
}
