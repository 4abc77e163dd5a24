/*
 * Animates the translation, scale and alpha of child views with one SpringPhysics spring per child
 * and property. setProperty creates or retargets a spring and starts a daemon Timer. Every 16 ms
 * the timer's task posts updateRunnable to the UI thread, which steps each moving spring, writes
 * the value to the child and calls the end listener once the spring stops. The timer keeps ticking
 * until the view is detached.
 */
package com.braletor.mn.ui.widget.pinterestmenu;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

public class SpringLinearLayout extends LinearLayout {

    public SpringLinearLayout(Context context) {
        this(context, null);
    }

    public SpringLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        timerTask = new SpringLinearLayoutTimerTask(this, this);
        updateRunnable = new SpringLinearLayoutRunnable(this, this);
    }

    /**
     * Indexed [child][property]; settled springs stay here, so a later setProperty retargets them
     * from their last position.
     */
    SpringPhysics[][] springs;
    SpringEndListener[][] endListeners;
    private boolean detached;

    /**
     * Sized once, at the first setProperty, to the child count at that moment; each child gets
     * four property slots.
     */
    private void ensureArrays() {
        if (springs == null) {
            this.springs = new SpringPhysics[getChildCount()][4];
            this.endListeners = new SpringEndListener[getChildCount()][4];
        }
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Only called on detach; the cancelled timerTask cannot be scheduled again on a new Timer.
     */
    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timerTask.cancel();
            this.timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set first so that no later setProperty can start a new timer.
        detached = true;
        stopTimer();
    }

    protected void startTimer() {
        if (this.timer == null && !detached) {
            // A daemon thread does not keep the process alive; 16 ms gives about 60 ticks per
            // second.
            this.timer = new Timer("Timer Thread - " + toString(), true);
            this.timer.scheduleAtFixedRate(timerTask, 0, 16);
        }
    }

    public void setProperty(int child, int property, float from, float to) {
        // The SpringPhysics constructor scales these to friction 0.25 and stiffness 0.06.
        this.setProperty(child, property, from, to, 0.5f, 0.2f, null);
    }

    /**
     * property: 0 - translationX, 1 - translationY, 2 - scale, 3 - alpha.
     */
    public void setProperty(int child, int property, float from, float to,
                            float friction, float stiffness, SpringEndListener listener) {
        ensureArrays();

        // A new spring starts at from; an existing one keeps its position and velocity, and from
        // is ignored.
        if (springs[child][property] == null) {
            springs[child][property] = new SpringPhysics(from, to, friction, stiffness);
        } else {
            springs[child][property].setTarget(to);
            springs[child][property].setFriction(friction);
            springs[child][property].setStiffness(stiffness);

            // The old listener learns through onStart that its spring was retargeted; it will not
            // get onSettle.
            if (endListeners[child][property] != null) {
                endListeners[child][property].onStart();
            }
        }

        // Replaced even by null, so only the latest listener can see the settle.
        endListeners[child][property] = listener;

        startTimer();
    }

    Runnable updateRunnable;

    static class SpringLinearLayoutTimerTask extends TimerTask {
        SpringLinearLayout view;
        final SpringLinearLayout layout;
        SpringLinearLayoutTimerTask(SpringLinearLayout relativeLayout, SpringLinearLayout view)
        {
            this.layout = relativeLayout;
            this.view = view;

        }
        @Override
        public void run() {
            // Runs on the timer thread; posting moves the view updates onto the UI thread.
            view.post(layout.updateRunnable);
        }

    }

    static class SpringLinearLayoutRunnable implements Runnable
    {
        SpringLinearLayout view;
        final SpringLinearLayout layout;
        SpringLinearLayoutRunnable(SpringLinearLayout relativeLayout, SpringLinearLayout view)
        {
            this.layout = relativeLayout;
            this.view = view;

        }
        @Override
        public void run() {
            for (int i = 0; i < layout.springs.length; i++) {
                View chV = view.getChildAt(i);
                for (int d = 0; d < layout.springs[i].length; d++) {
                    SpringPhysics spring = layout.springs[i][d];
                    if (spring != null) {
                        if (spring.isMoving()) {
                            float value = 0;
                            if (spring != null && spring.isMoving()) {
                                value = spring.step();

                                // A child left INVISIBLE is shown as soon as any of its springs
                                // steps.
                                view.setVisibility(View.VISIBLE);
                                chV.setVisibility(View.VISIBLE);

                            }
                            switch (d) {
                                case 0:
                                    chV.setTranslationX(value);
                                    break;
                                case 1:
                                    chV.setTranslationY(value);
                                    break;
                                case 2:
                                    chV.setScaleX(value);
                                    chV.setScaleY(value);
                                    // Only a value of exactly 0 hides the child; any other scale,
                                    // however small, leaves it visible.
                                    if (value == 0) {
                                        Log.w(SpringLinearLayout.class.getSimpleName(), "SCALE:INVISIBLE");
                                        chV.setVisibility(View.INVISIBLE);
                                    }
                                    break;
                                case 3: {
                                    // A spring can pass its target, so alpha is clamped, for
                                    // example 1.08 to 1 and -0.03 to 0.
                                    float nval = value;
                                    if (nval > 1) nval = 1;
                                    else if (nval < 0) nval = 0;
                                    chV.setAlpha(nval);
                                }
                            }

                            // Checked after this tick's step, so the listener fires on the tick
                            // the spring stops; clearing the slot limits it to one call.
                            if (spring != null && !spring.isMoving()) {
                                if (layout.endListeners[i][d] != null) {
                                    layout.endListeners[i][d].onSettle();
                                    layout.endListeners[i][d] = null;
                                }
                            }
                        }
                    }
                }
            }
            if (view != null) {
                // invalidate the parent
                ViewCompat.postInvalidateOnAnimation(view);
            }
        }
    }
}
