/*
 * Keeps the pull-down view's top and bottom "all shown" flags in step with the adapter after each
 * scroll. It jumps to the bottom when the adapter ends the scroll showing more rows than when the
 * scroll started.
 */
package com.braletor.mn.ui.chatting;

class ChatListScrollListener implements ScrollListener {

    final ChattingUI chattingUi;

    /**
     * Shown count captured in onScrollStarted. For example, 20 at start and 30 afterwards gives a
     * difference of 10, which is above 0 and triggers a scroll to the bottom.
     */
    private int lastBottomCount;

    ChatListScrollListener(ChattingUI chattingUI) {

        super();
        chattingUi = chattingUI;

        lastBottomCount = 0;
    }

    @Override
    public void onScrolled(Object obj) {
        chattingUi.pullDownView.setIsTopShowAll(chattingUi.adapter
                .isTopShowAll());
        chattingUi.pullDownView
                .setIsBottomShowAll(chattingUi.adapter.isBottomShowAll());
        if (chattingUi.adapter.getShownCount()
                - lastBottomCount > 0) {
            chattingUi.scrollToBottom(false);
        }

    }

    @Override
    public void onScrollStarted(Object obj) {
        lastBottomCount = chattingUi.adapter.getShownCount();
    }

}
