package com.braletor.mn.ui.chatting;

import com.braletor.mn.modelvoice.VoiceSender;
import com.braletor.mn.platformtools.MainThreadPoster;
import com.braletor.mn.msgutil.ProgressCallback;

class VoiceRecordFinishListener implements ProgressCallback {

    final ChattingUI chattingUi;

    VoiceRecordFinishListener(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    /**
     * Sends the file with the screen's voice from, to, session and length on every call, whether
     * or not finished is set. The list then reloads on the main thread, and again if the send fails.
     */
    @Override
    public void onProgress(String fileName, int length, boolean finished) {
        VoiceSender.send(fileName, chattingUi.voiceFrom, chattingUi.talkerId, chattingUi.voiceSession, length,
                chattingUi.reloadList);
        MainThreadPoster.post(chattingUi.reloadList);
    }
}
