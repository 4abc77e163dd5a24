/*
 * Picasso target that ignores all three callbacks, for loads that only need to run and whose
 * result is never used.
 */
package com.braletor.mn.booter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class NoOpImageTarget
  implements Target
{
  @Override
  public void onPrepareLoad(Drawable drawable) {}
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {}
  
  @Override
  public void onBitmapFailed(Drawable drawable) {}
}
