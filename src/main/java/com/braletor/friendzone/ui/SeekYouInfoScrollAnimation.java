/*
 * Animates list scrolling for SeekYouInfoActivity by stepping targetPosition by 5 every 30 ms and
 * passing it to scrollList. start() sets running and begins the forward loop toward endPosition,
 * and stop() clears running and begins the backward loop toward startPosition. Each loop reposts
 * itself only while running keeps the value that loop needs, so flipping the flag ends one loop as
 * the other begins.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;

import com.braletor.mn.util.TimeUtil;

class SeekYouInfoScrollAnimation {
    final SeekYouInfoActivity activity;
    int startPosition;
    int endPosition;
    int targetPosition;
    int currentPosition;
    int scrollOffset;
    int lastPosition;
    boolean running;
    int stepCount;
    protected long lastFrameTime;

    Runnable startRunnable;
    Runnable stopRunnable;

    SeekYouInfoScrollAnimation(SeekYouInfoActivity activity) {
        this.startPosition = -1;
        this.endPosition = -1;
        this.targetPosition = -1;
        this.currentPosition = -1;
        this.scrollOffset = 0;
        this.lastPosition = -1;
        this.running = false;
        this.startRunnable = new Runnable() {
            public void run() {
                if (SeekYouInfoScrollAnimation.this.running) {
                    //递增目标位置
                    if (SeekYouInfoScrollAnimation.this.targetPosition < SeekYouInfoScrollAnimation.this.endPosition) {
                        // The check comes before the step, so the target can overshoot: from -1
                        // toward an end of 12 it goes 4, 9, 14 and then stays at 14 while
                        // scrollList keeps being called.
                        SeekYouInfoScrollAnimation.this.targetPosition += 5;
                    }
                    SeekYouInfoScrollAnimation.this.activity.scrollList(SeekYouInfoScrollAnimation.this.targetPosition);
                    // A Handler made here binds to the looper of the thread running this runnable.
                    new Handler().postDelayed(SeekYouInfoScrollAnimation.this.startRunnable, 30);
                }
            }
        };
        this.stopRunnable = new Runnable() {
            public void run() {
                if (!SeekYouInfoScrollAnimation.this.running) {
                    //递减目标位置
                    if (SeekYouInfoScrollAnimation.this.targetPosition > SeekYouInfoScrollAnimation.this.startPosition) {
                        SeekYouInfoScrollAnimation.this.targetPosition -= 5;
                    }
                    SeekYouInfoScrollAnimation.this.activity.scrollList(SeekYouInfoScrollAnimation.this.targetPosition);
                    // This loop keeps posting, holding at or below startPosition, until start()
                    // sets running again.
                    new Handler().postDelayed(SeekYouInfoScrollAnimation.this.stopRunnable, 30);
                }
            }
        };
        this.activity = activity;
    }

    public void start() {
        this.running = true;
        new Handler().postDelayed(this.startRunnable, 30);
        this.stepCount = 10;
        this.lastFrameTime = TimeUtil.now();
    }

    public void stop() {
        stop(false);
    }

    /**
     * Does nothing unless running, so repeated stops start only one backward loop; immediate only
     * chooses a stepCount of 0 instead of 10.
     */
    public void stop(boolean immediate) {
        if (this.running) {
            this.running = false;
            new Handler().postDelayed(this.stopRunnable, 30);
            if (immediate) {
                this.stepCount = 0;
            } else {
                this.stepCount = 10;
            }
        }
    }

}
