/*
 * Push-to-talk handling for voiceBtn on the register screen. On press it starts a fresh recording
 * when no press is active, the activity is not busy and the recorder is idle. It then signals
 * audioHandler with message 0. On release it stops the recorder, either clearing the stream of a
 * running recording or cancelling the timer runnable.
 */
package com.braletor.friendzone.ui;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braletor.mn.util.ScreenUtil;

class RegisterTouchListener implements View.OnTouchListener {

    final RegisterActivity activity;

    RegisterTouchListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on any other view are ignored and fall through to return false.
        if (view == activity.voiceBtn) {
            int moveX = (int) event.getRawX();
            int moveY = (int) event.getRawY();
            int location[] = new int[2];
            // 每次点击的时候获取屏幕高度
            activity.screenHeight = ScreenUtil.getDisplay().getHeight();
            activity.voiceBtn.getLocationOnScreen(location);
            int top = location[1];
            // Only ACTION_DOWN and ACTION_UP are handled; move and cancel events change no state.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.v("RegisterActivity", "action down");
                    if (activity.recordHint.getVisibility() == View.VISIBLE) {
                        activity.recordHint.setVisibility(View.GONE);
                    }
                    // Both isPressing and isBusy must be false. isPressing is set at once, so a
                    // second down before the up does nothing.
                    if (!(activity.isPressing || activity.isBusy)) {
                        activity.isPressing = true;
                        // A recording that is already running is left alone; only an idle recorder
                        // is prepared with the activity and reset.
                        if (!activity.recorder.isRecording()) {

                            // set listener and start recording
                            activity.recorder.prepare(activity);
                            activity.recorder.reset();

                            // reset recorded voice time
                            activity.elapsedtime = 0;
                            // Message 0 is sent instead of starting the timer here, so the start
                            // runs through audioHandler's message handling.
                            Message message = activity.audioHandler.obtainMessage();
                            message.what = 0;
                            message.sendToTarget();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.v("RegisterActivity", "action up");
                    // performClick keeps the view's click event firing, since this listener
                    // handles the raw touch.
                    activity.voiceBtn.performClick();
                    // isPressing is cleared on every up, so the next down can start a new
                    // recording.
                    activity.isPressing = false;

                    // stop record audio
                    if (activity.recorder.isRecording()) {
                        activity.recorder.stop();
                        activity.clearStream();
                    }
                    else {
                        // stop timer
                        activity.audioHandler.removeCallbacks(activity.runnable);
                        // stop recorder
                        activity.recorder.stop();
                    }
                    break;

            }
        }
        // Returning false leaves every event to the view's own touch handling as well.
        return false;
    }
}
