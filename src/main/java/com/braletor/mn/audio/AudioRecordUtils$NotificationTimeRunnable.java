package com.braletor.mn.audio;

/**
 * 录制显示倒计时通知
 */
public class AudioRecordUtils$NotificationTimeRunnable implements Runnable {
    final AudioRecordUtils utils;

    public AudioRecordUtils$NotificationTimeRunnable(AudioRecordUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        // Elapsed time counts 100 ms ticks, not measured time. Type 1 stops after 100 ticks, type
        // 0 after 600. Once stopRequested is set the tick is not rescheduled.
        utils.elapsedMillis += 100;
        //回调时长
        utils.listener.onProgress(utils.elapsedMillis);

        //录音时长超出限制 停止录制
        if (utils.durationLimitType == 1 && utils.elapsedMillis >= 10000 || utils.durationLimitType == 0 && utils.elapsedMillis >= 60000 || utils.state != AudioRecordUtils$RecordState.RECORDING) {
            utils.stop2();
        } else if (!utils.stopRequested) {
            utils.handler.postDelayed(utils.notifyRunnable, 100);
        }
    }
}
