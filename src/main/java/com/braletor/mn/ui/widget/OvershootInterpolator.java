/*
 * Maps input to 1 + t²(2.3t + 1.3), with t = input − 1, so 0 gives 0 and 1 gives 1 but values
 * overshoot past 1 first.
 */
package com.braletor.mn.ui.widget;

import android.view.animation.Interpolator;

class OvershootInterpolator
  implements Interpolator
{
  private float tension;

  public OvershootInterpolator()
  {
    this.tension = 1.3F;
  }

  public float getInterpolation(float input)
  {
    input -= 1.0F;
    return 1.0F + input * input * ((1.0F + this.tension) * input + this.tension);
  }
}
