/*
 * Touch handler for the voice-password record button. On press it prepares and resets the shared
 * recorder and sends message 0 to the activity's handler; RecordHandlerCallback turns that into
 * posting stopRecordingTask, which calls audioRecorder.start() on the handler thread. On release
 * or cancel it stops the recorder. It always returns false, so the button's own touch handling
 * still runs.
 */
package com.braletor.mn.ui.setting;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braletor.mn.util.DensityUtil;
import com.braletor.mn.util.ScreenUtil;

class RecordButtonTouchListener
    implements android.view.View.OnTouchListener
{

    final VoicePasswordSettingActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        // Touches on any view other than recordButton do nothing and return false.
        if (view != activity.recordButton)
        {
            flag = false;
        } else
        {
        	int rawX = (int)motionevent.getRawX();
        	int rawY = (int)motionevent.getRawY();
        	int result[] = new int[2];

            // screenHeight is refreshed on every event, because the MOVE branch compares against
            // it.
            activity.screenHeight = ScreenUtil.getDisplay().getHeight();
            activity.recordButton.getLocationOnScreen(result);

            int top = result[1];

            switch (motionevent.getAction())
            {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                Log.v("VoicePasswordSettingActivity", "action down");
                // Both flags must be false; recording blocks a second press from starting a new
                // take before the first is released.
                if (!activity.recording && !activity.busy)
                {
                    activity.recording = true;
                    if (!activity.audioRecorder.isRecording())
                    {
                    	activity.audioRecorder.prepare(activity);
                    	activity.audioRecorder.reset();
                        // Resets the duration so onEncodeDone measures only this take, which
                        // onProgress updates while it records.
                        activity.recordDuration = 0;
                        Message message = activity.handler.obtainMessage();
                        message.what = 0;
                        message.sendToTarget();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
            	// Converts 60 dp to pixels. The MOVE branch only logs; it never cancels the
            	// recording.
            	int visi = DensityUtil.dipToPx(activity.context, 60F);
                // The pointer counts as still recording if it is within 60 dp of the bottom of the
                // screen or at or below the button's top edge. For example, with top = 1500 and
                // rawY = 1400 on a 1920-pixel screen, the else branch logs.
                if (rawY > activity.screenHeight - visi || rawY >= top)
                    Log.v("VoicePasswordSettingActivity", "\u8fd8\u5728\u5f55\u97f3");
                else
                    Log.v("VoicePasswordSettingActivity", "\u53ef\u53d6\u6d88\u5f55\u97f3");
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.v("VoicePasswordSettingActivity", "action up");
                // performClick is called only for a real UP, not for CANCEL.
                if (motionevent.getAction() == MotionEvent.ACTION_UP)
                    view.performClick();
                activity.recording = false;
                // If the recorder has started, it is stopped and the waveform cleared. If not, the
                // start may still be queued on the handler, so stopRecordingTask is removed before
                // stop() to keep it from starting after the finger is lifted.
                if (activity.audioRecorder.isRecording())
                {
                	activity.audioRecorder.stop();
                	activity.clearWaveform();
                } else
                {
                    activity.handler.removeCallbacks(activity.stopRecordingTask);
                    activity.audioRecorder.stop();
                }
                break;
            }
            flag = false;
        }
        return flag;
    }

    RecordButtonTouchListener(VoicePasswordSettingActivity voicepasswordsettingactivity)
    {
        activity = voicepasswordsettingactivity;
    }
}
