/*
 * Wraps a LabelAnimator with a duration and runs it on a target view; each call to with makes a
 * new builder.
 */
package com.braletor.mn.animation;

import android.view.View;

/**
 * Plays an animator on a view: with(animator).duration(ms).playOn(view).
 */
public class AnimationBuilder {
    private final LabelAnimator animator;
    /**
     * Used when duration is never called. Example: calling duration(300) before playOn passes 300
     * to animate.
     */
    private long duration = 1000;

    private AnimationBuilder(LabelAnimator animator) {
        this.animator = animator;
    }

    public static AnimationBuilder with(LabelAnimator animator) {
        return new AnimationBuilder(animator);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        animator.animate(target, duration);
    }
}
