/*
 * Quintic ease-out curve 1 + (t - 1)^5: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package com.braletor.mn.ui.widget;

import android.view.animation.Interpolator;

final class QuintOutInterpolator
  implements Interpolator
{
  public float getInterpolation(float t)
  {
    t -= 1.0F;
    return t * (t * t * t * t) + 1.0F;
  }
}
