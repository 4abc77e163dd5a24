/*
 * Stacks a ClipTouchImageView under a ClipImageBorderView, both filling the layout. Both get the
 * same horizontal padding, so the image's crop area lines up with the drawn frame. The default
 * padding is 20 dp, turned into pixels, and getClippedBitmap asks the image view to do the crop.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout
    extends RelativeLayout
{
  private ClipTouchImageView imageView;
  private ClipImageBorderView borderView;

  private int padding = 20;

  public ClipImageLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    imageView = new ClipTouchImageView(context);
    borderView = new ClipImageBorderView(context);

    android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);

    this.addView(imageView, lp);
    // The border is added second, so it draws on top of the image.
    this.addView(borderView, lp);

    // 计算padding的px
    padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        padding, getResources().getDisplayMetrics());

    imageView.setHorizontalPadding(padding);
    borderView.setHorizontalPadding(padding);
  }

  public void setImageViewBitmap(Bitmap bitmap){
    imageView.setImageBitmap(bitmap);
  }

  /**
   * The value is used as pixels with no dp conversion, unlike the default set in the constructor.
   */
  public void setHorizontalPadding(int padding)
  {
    this.padding = padding;
    imageView.setHorizontalPadding(padding);
    borderView.setHorizontalPadding(padding);
  }

  /**
   * 裁切图片
   */
  public Bitmap getClippedBitmap() {
    return imageView.clip();
  }
}
