/*
 * Draws the overlay for a square crop. The area outside the square is dimmed, and the square
 * itself is outlined with a white border. The square spans the width minus horizontalPadding on
 * each side and is centered vertically, and it is worked out again on every draw.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView
    extends View
{
  private int horizontalPadding;
  /**
   * 边框的颜色，默认为白色
   */
  private int borderColor = Color.parseColor("#FFFFFF");
  /**
   * 边框宽度，默认1dp
   */
  private int borderWidth = 1;

  private Paint paint;

  public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Turns the 1 dp default into pixels for this screen's density.
    borderWidth = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, borderWidth,
        getResources().getDisplayMetrics());
    paint = new Paint();
    paint.setAntiAlias(true);
  }

  public ClipImageBorderView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ClipImageBorderView(Context context)
  {
    this(context, null);
  }

  @Override
  protected void onDraw(Canvas canvas){
    super.onDraw(canvas);
    // For example, a width of 1080 with padding 60 gives clipSize 960; a height of 1500 then gives
    // clipTop (1500 - 960) / 2 = 270.
    clipSize = getWidth() - horizontalPadding * 2;
    clipTop = (getHeight() - clipSize) / 2;

    paint.setColor(Color.parseColor("#aa000000"));
    paint.setStyle(Paint.Style.FILL);
    // Four dim rectangles: full-height strips on the left and right, then strips above and below
    // the square between them.
    canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
    canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
    canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, clipTop, paint);
    canvas.drawRect(horizontalPadding, getHeight() - clipTop, getWidth() - horizontalPadding, getHeight(), paint);
    paint.setColor(borderColor);
    paint.setStrokeWidth(borderWidth);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(horizontalPadding, clipTop,
        getWidth() - horizontalPadding, getHeight() - clipTop, paint);
  }

  private int clipSize;

  private int clipTop;

  /**
   * Does not invalidate, so a new value only shows on the next draw.
   */
  public void setHorizontalPadding(int horizontalPadding) {
    this.horizontalPadding = horizontalPadding;
  }
}
