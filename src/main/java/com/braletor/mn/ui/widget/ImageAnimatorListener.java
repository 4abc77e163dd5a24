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
      // The radius is static, so all instances share it. New radius = baseRadius + the value from
      // getAnimatedValue() times the previous radius; for example, 10 + 0.5 × 20 = 20.
      int localEtchEventType = RoundRectToCircleImageView.baseRadius;
      float f = RoundRectToCircleImageView.radius;
      RoundRectToCircleImageView.radius = localEtchEventType + (int)(((Float)animation.getAnimatedValue()) * f);
      // animating clears only when the value is exactly 1.0.
      if (((Float)animation.getAnimatedValue()) == 1.0f) {
        image.animating = false;
      }
      image.invalidate();
    }
  }
