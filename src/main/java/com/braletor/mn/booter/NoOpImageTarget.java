package com.braletor.mn.booter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso$LoadedFrom;
import com.squareup.picasso.ap;

final class NoOpImageTarget
  implements ap
{
  @Override
  public void b(Drawable drawable) {}
  
  @Override
  public void a(Bitmap bitmap, Picasso$LoadedFrom from) {}
  
  @Override
  public void a(Drawable drawable) {}
}
