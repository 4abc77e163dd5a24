package com.braletor.mn.ui.chatting;

/**
 * Shows the page of older messages when the list is scrolled to its top.
 */
class ChattingPlaceholderCallback implements LoadMoreCallback {
    final ChattingUI chattingUI;

    ChattingPlaceholderCallback(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    @Override
    public void onLoadMore() {
        this.chattingUI.adapter.loadMore();
    }
}
