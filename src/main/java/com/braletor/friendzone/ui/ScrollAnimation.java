/*
 * Scrolls the refresh icon's content with two self-reposting Handler tasks that share the running
 * flag and scrollSpeed. scrollUp starts the upward task, which repeats every 20 ms while running
 * is true. stopScroll clears the flag, which ends the upward loop, and starts the downward task,
 * which keeps going until currentY reaches endY and the icon is scrolled back to zero.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

class ScrollAnimation {
    int startY;
    int endY;
    int currentY;
    protected long startTime;
    int targetY;
    int maxY;
    int minY;
    int scrollSpeed;
    boolean running;
    Runnable scrollUpTask;
    Runnable scrollDownTask;
    final FriendZoneActivity activity;

    ScrollAnimation(FriendZoneActivity aActivity) {
        activity = aActivity;
        startY = -1;
        endY = -1;
        currentY = -1;
        targetY = -1;
        maxY = -1;
        minY = 0;
        running = false;
        scrollUpTask = new Runnable() {
            public void run() {
                // Speed drops by one each 20 ms tick and by two while above 50, never below 1;
                // starting at 10 it slows to 1 after nine ticks.
                if (running) {
                    if (scrollSpeed > 1) {
                        scrollSpeed = scrollSpeed - 1;
                        if (scrollSpeed > 50) {
                            scrollSpeed = scrollSpeed - 1;
                        }
                    }
                    activity.refreshIcon.scrollBy(0, scrollSpeed);
                    new Handler().postDelayed(this, 20);
                }
            }
        };

        scrollDownTask = new Runnable() {
            public void run() {
                if (!running) {
                    if (scrollSpeed > 1) {
                        // When endY lies below startY speed drops by 2 with a floor of 1;
                        // otherwise it drops by 6 only while the result stays above 1.
                        if (endY - currentY < startY - currentY) {
                            scrollSpeed = (scrollSpeed - 2 > 1) ? scrollSpeed - 2 : 1;
                        } else if (scrollSpeed - 6 > 1) {
                            scrollSpeed = scrollSpeed - 6;
                        }
                    }
                    activity.refreshIcon.scrollBy(0, -scrollSpeed);
                    if (currentY <= endY) {
                        activity.refreshIcon.scrollTo(0, 0);
                    } else {
                        new Handler().postDelayed(this, 20);
                    }
                }
            }
        };
    }

    public void scrollUp() {
        running = true;
        new Handler().postDelayed(scrollUpTask, 30);
        scrollSpeed = 10;
        Logger.debug("FriendZoneActivity", "footerTop when up :" + activity.footerView.getTop());
        // Records when the upward scroll began.
        startTime = TimeUtil.now();
    }

    public void stop() {
        stopScroll(false);
    }

    /**
     * Does nothing unless an upward scroll is running; immediate sets speed 0, so the downward
     * task moves nothing per tick.
     */
    public void stopScroll(boolean immediate) {
        if (running) {
            running = false;
            new Handler().postDelayed(scrollDownTask, 30);
            if (immediate) {
                scrollSpeed = 0;
            } else {
                scrollSpeed = 10;
            }
        }
    }
}
