/*
 * Picasso target for a thumbnail download: once the bitmap loads, and only while account storage
 * is enabled, it is saved through ImageCacheManager under the image id given at construction,
 * together with that id's stored image info. Preparation and failure are ignored.
 */
package com.braletor.mn.booter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ThumbnailImageTarget
  implements Target
{

  ThumbnailImageTarget(NotifyReceiver.NotifyService service, long notifyId)
  {
    this.service = service;
    this.notifyId = notifyId;
  }
  
  final NotifyReceiver.NotifyService service;
  final long notifyId;
  
  @Override
  public void onPrepareLoad(Drawable drawable) {}
  
  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
  {
    if (MiniCore.getAccountStorage().isEnabled()) {
      ImageCacheManager.getInstance().saveBitmap(bitmap, true, this.notifyId, ImageCacheManager.getInstance().getImageInfo(this.notifyId));
    }
  }
  
  @Override
  public void onBitmapFailed(Drawable drawable) {}
}
