/*
 * When the voice recorder reports that it is ready, switches the chat footer's recording hint to
 * its ready state.
 */
package com.braletor.mn.ui.chatting;

import com.braletor.mn.msgutil.ReadyCallback;

class VoiceRecordHintListener implements ReadyCallback {

    final ChattingUI chattingUi;

    VoiceRecordHintListener(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public void onReady() {
        chattingUi.footer.setVoiceRcdHintReady();
    }
}
