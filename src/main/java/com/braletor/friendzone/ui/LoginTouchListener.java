/*
 * Drives press-to-record voice login on LoginActivity's voice button. A press prepares and resets
 * the recorder and sends handler message 0. A release stops the recorder. A move only logs where
 * the finger is. Touches on other views are ignored, and every event returns false.
 */
package com.braletor.friendzone.ui;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.util.DensityUtil;
import com.braletor.mn.util.ScreenUtil;
import com.braletor.mn.util.StringUtil;
import com.braletor.mn.util.ToastUtil;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;
	
	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// voice
		if(v == activity.voiceButton) {
			int viewX = (int)event.getRawX();
			int viewY = (int)event.getRawY();
			int[] location = new int[2];		
			activity.screenHeight = ScreenUtil.getDisplay().getHeight();
			activity.voiceButton.getLocationOnScreen(location);
			int top = location[1];		
			
			switch (event.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				Log.v("LoginActivity", "action down");
				// A press is refused while one is already held or a login is running.
				if(activity.pressing || activity.loggingIn) return false;
				
				// pressing is set before the account check, so a press with an empty account
				// leaves it true until the next ACTION_UP resets it.
				activity.pressing = true;
				
				if(StringUtil.isBlank(activity.phoneInput.getText().toString())) {
					ToastUtil.makeText(activity, "请填写账号", Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if(activity.audioRecorder.isRecording()) return false;
				
				activity.audioRecorder.prepare(activity);
				activity.audioRecorder.reset();
				// recordResultCode is cleared on every new recording, so no result from an earlier
				// attempt carries over.
				activity.recordResultCode = 0;	
				
				// Message 0 makes the login handler post stopRecordingTask.
				Message init = activity.voiceHandler.obtainMessage();
				init.what = 0;
				init.sendToTarget();
				
				break;
			// 松开
			case MotionEvent.ACTION_UP:
				Log.v("LoginActivity", "action up");
				v.performClick();
				activity.pressing = false;
				if(activity.audioRecorder.isRecording()) {					
					// The waveform is cleared only when a recording was active.
					activity.audioRecorder.stop();
					activity.clearVoiceWaveform();				
				}
				else {
					// With no active recording, the pending stopRecordingTask is cancelled before the
					// stop.
					activity.voiceHandler.removeCallbacks(activity.stopRecordingTask);
					activity.audioRecorder.stop();
				}
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				int buttonHeight = DensityUtil.dipToPx(activity.activityContext, 60.0F);
				// The finger counts as able to cancel when it is above the button's top and
				// outside the bottom 60 dp of the screen. For example, on a 1920 px screen where
				// 60 dp is 180 px, y 1000 with a button top of 1500 qualifies.
				if (viewY <= activity.screenHeight - buttonHeight && viewY < top) {
					Log.v("LoginActivity", "可取消录音");
				} else {
					Log.v("LoginActivity", "还在录音");
				}
				break;
			}
		}
		return false;
	}
}
