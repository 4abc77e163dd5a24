/*
 * Horizontal strip of tab views that draws a colored indicator bar along its bottom edge.
 * updateScroll stores the page position and fraction, then triggers a redraw. onDraw places the
 * bar under the current child and blends it toward the neighboring child by that fraction. The
 * direction is mirrored for right-to-left layouts.
 */
package com.braletor.mn.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ViewPagerTabStrip extends LinearLayout
{
  private final Paint paint;
  private int indicatorHeight = 0;
  
  private int currentPosition;
  private float positionOffset;
  
  public ViewPagerTabStrip(Context paramContext) {
    this(paramContext, null);
  }
  
  public ViewPagerTabStrip(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    Resources localResources = paramContext.getResources();
    // Bar height, bar color and strip background color come from resource ids read once at
    // construction.
    this.indicatorHeight = localResources.getDimensionPixelSize(2131099891);
    int i = localResources.getColor(2131427508);
    int j = localResources.getColor(2131427517);
    
    this.paint = new Paint();
    this.paint.setColor(i);
    setBackgroundColor(j);
    // LinearLayout skips onDraw by default; clearing willNotDraw makes the indicator draw.
    setWillNotDraw(false);
  }
  
  void updateScroll(int paramInt1, float paramFloat, int paramInt2)
  {
    this.currentPosition = paramInt1;
    this.positionOffset = paramFloat;
    invalidate();
  }
  
  protected void onDraw(Canvas canvas)
  {
    int i1;
    if (getChildCount() > 0)
    {
      View localView = getChildAt(this.currentPosition);
      int i = localView.getLeft();
      int j = localView.getRight();
      boolean k = isLayoutRtl();
      // In right-to-left layout the next page's tab is at index minus 1, so blending needs a
      // previous index; in left-to-right it needs a following one.
      if (k) {
        i1 = this.currentPosition > 0 ? 1 : 0;
      } else {
        i1 = this.currentPosition < getChildCount() - 1 ? 1 : 0;
      }
      if ((this.positionOffset > 0.0F) && (i1 != 0))
      {
        View localView2 = getChildAt(this.currentPosition + (k ? -1 : 1));
        int i2 = localView2.getLeft();
        int i3 = localView2.getRight();
        // Linear blend of the edges: with offset 0.25, current left 0 and neighbor left 200, the
        // result is 0.25 × 200 + 0 × 0.75 = 50.
        i = (int)(this.positionOffset * i2 + (i * (1.0F - this.positionOffset)));
        j = (int)(this.positionOffset * i3 + (j * (1.0F - this.positionOffset)));
      }
      int m = getHeight();
      // The bar spans the blended edges and covers the bottom indicatorHeight pixels of the strip.
      canvas.drawRect(i, m - this.indicatorHeight, j, m, this.paint);
    }
  }
  
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public boolean isLayoutRtl()
  {
    // Below API 17 the strip is treated as left-to-right; otherwise a layout direction of 1 means
    // right-to-left.
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? 1 : 0) != 0 ? false : getLayoutDirection() == 1;
  }
}
