/*
 * Moves the comment footer vertically with a short eased animation. onRelease starts showRunnable
 * and stopScrolling starts hideRunnable. Each frame computes a position from the time since
 * startTime, sets the footer's top and bottom directly and reposts itself every 50 ms. After 200
 * ms it snaps to startOffset plus targetOffset and clears scrolling. Clearing the shared scrolling
 * flag ends any frame chain at its next run without moving the footer.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;

import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

class ScrollAnimation {
    /**
     * downY, lastY, upY, scrollDirection and moveStart are only initialised here and are not read
     * in this class.
     */
    int downY;
    int lastY;
    int upY;
    /**
     * Footer top where the animation starts; it begins at -1 and is not changed in this class.
     */
    int startOffset;
    int scrollDirection;
    int moveStart;
    protected long startTime;
    boolean scrolling;
    /**
     * Distance added to startOffset by the end of the animation: 10 after onRelease or stop, 0
     * after stopScrolling(true).
     */
    int targetOffset;
    Runnable showRunnable;
    Runnable hideRunnable;
    final FriendCircleFragment fragment;

    ScrollAnimation(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
        this.downY = -1;
        this.lastY = -1;
        this.upY = -1;
        this.startOffset = -1;
        this.scrollDirection = 0;
        this.moveStart = -1;
        this.scrolling = false;
        this.showRunnable = new Runnable() {
            public void run() {
                // Example with startOffset 100 and targetOffset 10: at 0 ms the ratio 0 gives top
                // 100, and at 100 ms sin(pi/4), about 0.707, gives (int)107.07 = 107. At 200 ms
                // the ratio 1 gives 110, and past 200 ms the else branch places the footer at
                // exactly 110.
                long elapsed = TimeUtil.now() - ScrollAnimation.this.startTime;
                if (elapsed <= 200L) {
                    float ratio = (float)Math.sin((Math.PI/2d) * (double)((float)elapsed / 200.0F));
                    int top = (int)((float)ScrollAnimation.this.startOffset + ratio * (float)ScrollAnimation.this.targetOffset);
                    // Checked after computing but before moving, so a cleared flag leaves the
                    // footer where the last frame put it.
                    if (!ScrollAnimation.this.scrolling) {
                        return;
                    }

                    ScrollAnimation.this.fragment.commentFooter.setTop(top);
                    // Bottom is set from the measured height so the footer keeps its size while
                    // its top moves.
                    ScrollAnimation.this.fragment.commentFooter.setBottom(top + ScrollAnimation.this.fragment.commentFooter.getMeasuredHeight());
                    // Each frame makes a new Handler on the current thread's looper and queues the
                    // next frame 50 ms later, giving about five frames in 200 ms.
                    new Handler().postDelayed(ScrollAnimation.this.showRunnable, 50L);
                } else {
                    ScrollAnimation.this.fragment.commentFooter.setTop(ScrollAnimation.this.startOffset + ScrollAnimation.this.targetOffset);
                    ScrollAnimation.this.fragment.commentFooter.setBottom(ScrollAnimation.this.startOffset + ScrollAnimation.this.targetOffset + ScrollAnimation.this.fragment.commentFooter.getMeasuredHeight());
                    ScrollAnimation.this.scrolling = false;
                    Logger.info("FriendCircleFragment", "footerTop when run :" + ScrollAnimation.this.fragment.commentFooter.getTop());
                    Logger.info("FriendCircleFragment", "footerBottom when run :" + ScrollAnimation.this.fragment.commentFooter.getBottom());
                    Logger.info("FriendCircleFragment", "offsetY :" + ScrollAnimation.this.targetOffset + " startOffset: " + ScrollAnimation.this.startOffset);
                }

            }
        };
        // Same easing and timing as showRunnable; the two differ only in which runnable they
        // repost.
        this.hideRunnable = new Runnable() {
            public void run() {
                long elapsed = TimeUtil.now() - ScrollAnimation.this.startTime;
                if (elapsed <= 200L) {
                    float ratio = (float)Math.sin((Math.PI/2d) * (double)((float)elapsed / 200.0F));
                    int currentOffset = (int)((float)ScrollAnimation.this.startOffset + ratio * (float)ScrollAnimation.this.targetOffset);
                    if (!ScrollAnimation.this.scrolling) {
                        return;
                    }

                    ScrollAnimation.this.fragment.commentFooter.setTop(currentOffset);
                    ScrollAnimation.this.fragment.commentFooter.setBottom(currentOffset + ScrollAnimation.this.fragment.commentFooter.getMeasuredHeight());
                    new Handler().postDelayed(ScrollAnimation.this.hideRunnable, 50L);
                } else {
                    ScrollAnimation.this.fragment.commentFooter.setTop(ScrollAnimation.this.startOffset + ScrollAnimation.this.targetOffset);
                    ScrollAnimation.this.fragment.commentFooter.setBottom(ScrollAnimation.this.startOffset + ScrollAnimation.this.targetOffset + ScrollAnimation.this.fragment.commentFooter.getMeasuredHeight());
                    ScrollAnimation.this.scrolling = false;
                    Logger.info("FriendCircleFragment", "footerTop when run :" + ScrollAnimation.this.fragment.commentFooter.getTop());
                    Logger.info("FriendCircleFragment", "footerBottom when run :" + ScrollAnimation.this.fragment.commentFooter.getBottom());
                    Logger.info("FriendCircleFragment", "offsetY :" + ScrollAnimation.this.targetOffset + " startOffset: " + ScrollAnimation.this.startOffset);
                }

            }
        };
    }

    /**
     * Posting first is harmless because the runnable, queued on this thread's looper, runs only
     * after this method has set targetOffset and startTime.
     */
    public void onRelease() {
        this.scrolling = true;
        (new Handler()).postDelayed(this.showRunnable, 30L);
        this.targetOffset = 10;
        Logger.info("FriendCircleFragment", "footerTop when up :" + this.fragment.commentFooter.getTop());
        this.startTime = TimeUtil.now();
    }

    public void stop() {
        this.stopScrolling(false);
    }

    /**
     * Does nothing unless an animation is running. startTime is not reset, so hide frames measure
     * time from the last onRelease. If 200 ms have already passed, the first hide frame jumps
     * straight to the end position and clears scrolling.
     */
    public void stopScrolling(boolean clearOffset) {
        if (this.scrolling) {
            (new Handler()).postDelayed(this.hideRunnable, 30L);
            if (clearOffset) {
                // true ends the footer at startOffset; false ends it 10 pixels further down.
                this.targetOffset = 0;
            } else {
                this.targetOffset = 10;
            }
        }

    }
}
