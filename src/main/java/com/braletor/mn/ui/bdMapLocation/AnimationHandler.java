/*
 * Message handler that shows and hides the location activity's loading tip. Message 1 hides the
 * list, then shows and animates the tip and schedules message 0. Message 0 stops the animation and
 * hides the tip. Any other message code is ignored.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

class AnimationHandler extends Handler {
    final BDMapLocationActivity activity;

    AnimationHandler(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.clearAnimation();
                    this.activity.loadingView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                this.activity.loadingAnimation = AnimationUtils.loadAnimation(this.activity.context, 2130968589);
                // The list is hidden while the tip is showing.
                this.activity.listView.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.VISIBLE);
                this.activity.loadingView.startAnimation(this.activity.loadingAnimation);
                // Each message 1 queues its own delayed hide, so repeated shows leave several
                // pending hides, and the earliest one to fire hides the tip.
                if (this.activity.loadingView != null && this.activity.loadingView.getVisibility() == View.VISIBLE) {
                    // hide the tip again after 30 seconds
                    this.activity.handler.sendEmptyMessageDelayed(0, 30000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
