/*
 * Drives press-to-record on PublishZoneActivity's record button through flags on the activity,
 * recordTouching and recordBlocked. A press starts a fresh recording through recordHandler, and a
 * release or cancel stops the recorder and resets the voice view. A move only logs which of two
 * areas the finger is in. Every path returns false.
 */
package com.braletor.friendzone.ui;

import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braletor.mn.util.DensityUtil;
import com.braletor.mn.util.ScreenUtil;

class PublishVoiceTouchListener implements View.OnTouchListener {
      final PublishZoneActivity activity;
      PublishVoiceTouchListener(PublishZoneActivity activity) {
         this.activity = activity;
      }

      @Override
      public boolean onTouch(View v, MotionEvent event) {
         // Events from any other view are ignored.
         if (v == activity.recordButton) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int[] location = new int[2];
            //设备屏幕高度
            activity.screenHeight = ScreenUtil.getDisplay().getHeight();
            //获取控件在屏幕上的左上角坐标
            activity.recordButton.getLocationOnScreen(location);
            int topLimt = location[1];
            switch (event.getAction()) {
               case MotionEvent.ACTION_DOWN:
                  Log.v("PublishZoneActivity", "action down");
                  // A second down while recordTouching is set, or any down while recordBlocked is
                  // set, is dropped.
                  if (!activity.recordTouching && !activity.recordBlocked) {
                     activity.recordTouching = true;
                  } else {
                     break;
                  }
                  // A fresh recording starts only if none is running, and recordTime restarts at 0
                  // before the handler gets message 0.
                  if (!activity.recorder.isRecording()) {
                     activity.recorder.prepare(activity);
                     activity.recorder.reset();
                     activity.recordTime = 0;
                     Message msg = activity.recordHandler.obtainMessage();
                     msg.what = 0;
                     msg.sendToTarget();
                  }
                  break;
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                  Log.v("PublishZoneActivity", "action up");
                  if (event.getAction() == MotionEvent.ACTION_UP) {
                     v.performClick();
                  }
                  activity.recordTouching = false;
                  //停止录音
                  if (activity.recorder.isRecording()) {
                     activity.recorder.stop();
                  } else {
                     // When recording has not begun, the pending longPressRunnable is removed so
                     // it does not run after the finger lifts.
                     activity.recordHandler.removeCallbacks(activity.longPressRunnable);
                     activity.recorder.stop();
                  }

                  activity.resetVoiceView();
                  break;
               case MotionEvent.ACTION_MOVE:
                  //底部消失的距离
                  int marginBottom = DensityUtil.dipToPx(
                          activity.context, 60);
                  // y is a raw screen coordinate. E.g. on a 1920 px screen at density 3 the margin
                  // is 180 px, so y above 1740, or y at or below the button's top, takes the first
                  // branch.
                  if (y > activity.screenHeight - marginBottom || y >= topLimt) {
                     Log.v("PublishZoneActivity", "还在录音");
                  } else {
                     Log.v("PublishZoneActivity", "可取消录音");
                  }
                  break;
            }
         }
         return false;
      }
   }
