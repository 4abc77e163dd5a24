package com.braletor.mn.ui.chatting;

import android.view.View;

/**
 * The row kind of each message: text (0), image (1), voice (2) and place (4), each once for sent
 * and once for received messages.
 */
class ChattingItemResolver {
    static final int VIEW_TYPE_COUNT = 8;
    private final ChattingUI chattingUI;
    private final ChattingItem sentText;
    private final ChattingItem receivedText;
    private final ChattingItem sentImage;
    private final ChattingItem receivedImage;
    private final ChattingItem sentVoice;
    private final ChattingItem receivedVoice;
    private final ChattingItem sentPlace;
    private final ChattingItem receivedPlace;

    ChattingItemResolver(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
        sentText = new OtherTextItem(0, chattingUI);
        receivedText = new SelfTextItem(1, chattingUI);
        sentImage = new SelfImageItem(2, chattingUI);
        receivedImage = new ImageChattingItem(3, chattingUI);
        sentVoice = new OtherVoiceItem(4, chattingUI);
        receivedVoice = new SelfVoiceItem(5, chattingUI);
        sentPlace = new OtherBubbleItem(6, chattingUI);
        receivedPlace = new SelfBubbleItem(7, chattingUI);
    }

    ChattingItem getItem(int msgType, boolean isSend) {
        switch (msgType) {
            case 0:
                return isSend ? sentText : receivedText;
            case 1:
                return isSend ? sentImage : receivedImage;
            case 2:
                return isSend ? sentVoice : receivedVoice;
            case 4:
                return isSend ? sentPlace : receivedPlace;
            default:
                return null;
        }
    }

    /**
     * The list header, which tells that older messages follow, shows while some are not loaded.
     */
    void bindHeader(View headerView) {
        headerView.setVisibility(chattingUI.adapter.isTopShowAll() ? View.GONE : View.VISIBLE);
    }
}
