package com.braletor.mn.animation.reveal;

import android.view.animation.Interpolator;

import com.braletor.mn.animation.callback.LaunchCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Runs a circular reveal: grows the Revealable's radius from start to end and tells the layout
 * and the LaunchCallbacks when it starts, ends, is cancelled or repeats.
 */
public class RevealAnimator {
    private final ValueAnimator animator;

    RevealAnimator(final Revealable revealable, float startRadius, float endRadius) {
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealable.setRevealRadius((Float) animation.getAnimatedValue());
                revealable.onRevealUpdate(animation);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                revealable.onRevealStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                revealable.onRevealEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                revealable.onRevealCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(final LaunchCallback callback) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                callback.onCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                callback.onRepeat();
            }
        });
    }

    public void start() {
        animator.start();
    }
}
