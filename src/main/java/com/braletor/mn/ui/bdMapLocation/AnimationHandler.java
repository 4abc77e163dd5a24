package com.braletor.mn.ui.bdMapLocation;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

/**
 * Message 0 hides the tip view, and message 1 shows it with an animation. Other codes do nothing.
 */
class AnimationHandler extends Handler {
    final BDMapLocationActivity activity;

    AnimationHandler(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (this.activity.tipView != null) {
                    this.activity.tipView.clearAnimation();
                    this.activity.tipView.setVisibility(8);
                    return;
                }
                return;
            case 1:
                this.activity.tipAnimation = AnimationUtils.loadAnimation(this.activity.context, 2130968589);
                // The loading view is hidden while the tip is showing.
                this.activity.loadingView.setVisibility(8);
                this.activity.tipView.setVisibility(0);
                this.activity.tipView.startAnimation(this.activity.tipAnimation);
                // 0 is View.VISIBLE.
                if (this.activity.tipView != null && this.activity.tipView.getVisibility() == 0) {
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
