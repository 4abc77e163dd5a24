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
   com.nineoldandroids.a.s alphaAnimator = com.nineoldandroids.a.s.a(this.activity.recordHint, "alpha", new float[] { 0.0F, 1.0F }).b(800L);
   // The start offset is the hint's own height. It is read when run() executes, after layout,
   // because onCreate posts this runnable.
   com.nineoldandroids.a.s moveAnimator = com.nineoldandroids.a.s.a(this.activity.recordHint, "translationY", new float[] { this.activity.recordHint.getHeight(), 0.0F }).b(800L);
   com.nineoldandroids.a.d animatorSet = new com.nineoldandroids.a.d();
   animatorSet.c(800L);
   animatorSet.a(new AccelerateInterpolator());
   animatorSet.a(this.activity.recordHint);
   animatorSet.a(alphaAnimator, moveAnimator);
   animatorSet.a(new RegisterAnimatorListener(this));
   animatorSet.a();
 }
}
