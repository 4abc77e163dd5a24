package com.braletor.mn.booter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.modelimage.ImageCacheManager;
import com.squareup.picasso.Picasso$LoadedFrom;
import com.squareup.picasso.ap;

class ThumbnailImageTarget
  implements ap
{

  ThumbnailImageTarget(NotifyReceiver$NotifyService service, long notifyId)
  {
    this.service = service;
    this.notifyId = notifyId;
  }
  
  final NotifyReceiver$NotifyService service;
  final long notifyId;
  
  @Override
  public void b(Drawable drawable) {}
  
  @Override
  public void a(Bitmap bitmap, Picasso$LoadedFrom from)
  {
    if (MiniCore.getAccountStorage().flush()) {
      ImageCacheManager.getInstance().saveThumbnail(bitmap, true, this.notifyId, ImageCacheManager.getInstance().getById(this.notifyId));
    }
  }
  
  @Override
  public void a(Drawable drawable) {}
}
