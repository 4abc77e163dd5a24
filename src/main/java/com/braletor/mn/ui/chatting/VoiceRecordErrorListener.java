/*
 * Reacts to a recording error by stopping the recorder and both timers and releasing the
 * keep_app_silent lock. It then resets the footer's voice state and the recorder, and shows a
 * short error toast.
 */
package com.braletor.mn.ui.chatting;

import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.platformtools.AppSilentLock;
import com.braletor.mn.msgutil.EventCallback;
import com.braletor.mn.util.Logger;

class VoiceRecordErrorListener implements EventCallback {

    final ChattingUI chattingUi;

    VoiceRecordErrorListener(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public void onEvent() {
        chattingUi.voiceRecorder.stop();
        chattingUi.recordTimer.stop();
        chattingUi.volumeTimer.stop();
        AppSilentLock.release("keep_app_silent");
        chattingUi.footer.resetVoiceState();
        chattingUi.voiceRecorder.reset();
        Logger.warn("MiniMsg.ChattingUI", "record stop on error");
        Toast.makeText(chattingUi,
                chattingUi.getString(R.string.chatting_audio_record_error), Toast.LENGTH_SHORT)
                .show();
    }
}
