/*
 * Polled check during voice recording that reads the screen's elapsed recording time. It shows a
 * remaining-seconds toast over the last ten seconds and stops recording at 60 seconds. Returning
 * true keeps the polling going, and false ends it after the recording has been stopped and the
 * footer reset.
 */
package com.braletor.mn.ui.chatting;

import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.platformtools.ActiveCheck;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

class VoiceRecordCountdownListener implements ActiveCheck {

    final ChattingUI chattingUi;

    VoiceRecordCountdownListener(ChattingUI chattingUI) {
        super();
        chattingUi = chattingUI;
    }

    @Override
    public boolean isActive() {
        long elapsed = chattingUi.voiceDuration;
        Logger.debug("MiniMsg.ChattingUI", "ms " + elapsed);
        // count down the last ten seconds before the 60 second limit
        if (elapsed >= 50000L && elapsed <= 60000L) {
            // The first countdown tick vibrates for 50 ms and creates the toast, and later ticks
            // reuse it with new text. At 53500 ms, (60000 − 53500) / 1000 gives 6 by integer
            // division.
            if (chattingUi.recordToast == null) {

                    chattingUi.vibrator.vibrate(50);

                chattingUi.recordToast = Toast.makeText(
                        chattingUi,
                        chattingUi.getString(
                                R.string.chatting_audio_record_remain_sec,
                                Integer.valueOf((int) ((60000L - elapsed) / 1000L))),
                        Toast.LENGTH_SHORT);

            } else {
                chattingUi.recordToast
                        .setText(chattingUi
                                .getString(
                                        2131034345,
                                        Integer.valueOf((int) ((60000L - elapsed) / 1000L))));
            }
            chattingUi.recordToast.show();
        }
        boolean keepRunning;
        // At exactly 60000 ms, both a 0-second toast and the stop happen in the same call. Past
        // that point, only the stop runs.
        if (elapsed >= 60000L) {
            Logger.warn("MiniMsg.ChattingUI", "record stop on countdown");
            chattingUi.stopRecording();
            chattingUi.footer.resetVoiceState();
            TimeUtil.showTip(chattingUi, 2131034625);
            keepRunning = false;
        } else {
            keepRunning = true;
        }
        return keepRunning;
    }

}
