/*
 * Animator listener that reaches the register screen through an EntranceAnimationRunnable. It
 * shows recordHint as soon as the animation starts, so the hint appears while the animation runs
 * rather than after it.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class RegisterAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    /**
     * Holds the runnable, not the activity; the activity is read through owner.activity on each
     * start.
     */
    final EntranceAnimationRunnable owner;

    RegisterAnimatorListener(EntranceAnimationRunnable animationOwner) {
        owner = animationOwner;
    }


    /**
     * onAnimationStart is the only one with an effect: it makes recordHint visible through owner.activity.
     */
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        owner.activity.recordHint.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }


    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
    }


    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }
}
