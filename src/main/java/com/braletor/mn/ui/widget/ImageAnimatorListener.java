package com.braletor.mn.ui.widget;

class ImageAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener
{
    final RoundRectToCircleImageView image;

    ImageAnimatorListener(RoundRectToCircleImageView view)
    {
      image = view;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation)
    {
      // New radius = baseRadius + the value from getAnimatedValue() times the way from baseRadius to
      // half the shorter side, so 1.0 makes a circle; for example, 10 + 0.5 × (100 - 10) = 55.
      int baseRadius = RoundRectToCircleImageView.baseRadius;
      float f = Math.min(image.getWidth(), image.getHeight()) / 2f - baseRadius;
      image.radius = baseRadius + Math.round(((Float)animation.getAnimatedValue()) * f);
      // animating clears only when the value is exactly 1.0.
      if (((Float)animation.getAnimatedValue()) == 1.0f) {
        image.animating = false;
      }
      image.invalidate();
    }
  }
