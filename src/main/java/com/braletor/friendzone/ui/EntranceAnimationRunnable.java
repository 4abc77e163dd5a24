package com.braletor.friendzone.ui;

import android.view.animation.AccelerateInterpolator;

/**
 * Entrance effect for recordHint on the "alpha" and "translationY" properties.
 */
class EntranceAnimationRunnable
implements Runnable
{
 final RegisterActivity activity;

 EntranceAnimationRunnable(RegisterActivity activity) {
   this.activity = activity;
 }

 @Override
 public void run()
 {
   com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.activity.recordHint, "alpha", new float[] { 0.0F, 1.0F }).setDuration(800L);
   // The start offset is the hint's own height. It is read when run() executes, after layout,
   // because onCreate posts this runnable.
   com.nineoldandroids.animation.ObjectAnimator moveAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.activity.recordHint, "translationY", new float[] { this.activity.recordHint.getHeight(), 0.0F }).setDuration(800L);
   com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
   animatorSet.setDuration(800L);
   animatorSet.setInterpolator(new AccelerateInterpolator());
   animatorSet.setTarget(this.activity.recordHint);
   animatorSet.playTogether(alphaAnimator, moveAnimator);
   animatorSet.addListener(new RegisterAnimatorListener(this));
   animatorSet.start();
 }
}
