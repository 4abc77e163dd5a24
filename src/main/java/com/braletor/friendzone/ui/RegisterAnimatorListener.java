package com.braletor.friendzone.ui;

import android.view.View;

class RegisterAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final RegisterActivity$3 owner;

    RegisterAnimatorListener(RegisterActivity$3 animationOwner) {
        owner = animationOwner;
    }


    /**
     * onAnimationStart is the only one with an effect: it makes recordTipView visible through owner.a.
     */
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        owner.a.recordTipView.setVisibility(View.VISIBLE);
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
