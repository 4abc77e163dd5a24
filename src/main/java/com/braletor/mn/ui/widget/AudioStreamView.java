/*
 * Draws a row of rounded vertical bars that scrolls as audio samples arrive. addSample clamps each
 * sample and maps it into a bar height. It then posts a runnable that puts the height at the front
 * of barHeights and invalidates the view. onDraw draws as many bars as fit the width, in list
 * order, and uses the minimum height where no height is stored. The row is shifted by scrollOffset
 * modulo the bar pitch.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.braletor.mn.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioStreamView extends View {
  public static final int minBarHeight = ScreenUtil.dpToPx(3);
  static final int maxBarHeight = ScreenUtil.dpToPx(80);

  static final int barWidth = ScreenUtil.dpToPx(3);

  public List<Integer> barHeights = new ArrayList<>();

  private Paint paint = new Paint();

  /**
   * 每添加一个采样加一，用于计算竖条的水平偏移
   */
  private int scrollOffset = 0;

  public final void setPaintColor(int color) {
    this.paint.setColor(color);
  }

  /**
   * Samples above 25000 are capped, so 25000 or more gives maxBarHeight and 12500 lands halfway
   * between the minimum and maximum; negative samples are not clamped and give less than
   * minBarHeight.
   */
  public final void addSample(int sample) {
    scrollOffset++;
    int i = sample;
    if (sample > 25000) {
      i = 25000;
    }
    // Posting moves the list change and the invalidate onto the view's UI thread, so onDraw never
    // sees the list half-updated.
    this.post(new DrawableRunnable(this,
        this,
        (int) (minBarHeight + (maxBarHeight - minBarHeight) * (i / 25000.0F))));
  }

  public AudioStreamView(Context context) {
    this(context, null);
  }

  public AudioStreamView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(context.getResources().getColor(2131427471));
  }


  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();

    // Bar pitch is barWidth plus 15 px. With a 600 px width and a 9 px bar, 600 / 24 = 25 bars; a
    // scrollOffset of 30 gives an offset of 30 % 24 = 6 px.
    int itemMargin = 15;
    // 计算一共画几个竖条
    int rectCount = width / (barWidth + itemMargin);
    int offset = scrollOffset % (barWidth + itemMargin);
    for (int i = 0; i < rectCount; i++) {
      // 如果获取不到bar的高度，就显示最小高度
      int curBarHeight = minBarHeight;
      if (barHeights.size() > i && barHeights.get(i) != null) {
        curBarHeight = barHeights.get(i);
      }
      int top = (height - curBarHeight) / 2;
      // 画圆角矩形条
      canvas.drawRoundRect(new RectF((barWidth + itemMargin) * i + offset,
          top,
          (barWidth + itemMargin) * i + offset + barWidth,
          top + curBarHeight),
          barWidth / 2,
          barWidth / 2,
          paint);
    }
  }

  static final class DrawableRunnable implements Runnable {
    /**
     * addSample passes the same view in as both outer and view: the height is added to view's list
     * and outer is redrawn.
     */
    final AudioStreamView outer;

    private AudioStreamView view = null;

    private int barHeight = 0;

    DrawableRunnable(AudioStreamView outerView, AudioStreamView view, int barHeight) {
      super();
      this.outer = outerView;
      this.barHeight = barHeight;
      this.view = view;
    }

    @Override
    public final void run() {
      // Inserting at index 0 puts the newest height in the leftmost bar and pushes older ones to
      // the right.
      view.barHeights.add(0, Integer.valueOf(this.barHeight));
      outer.invalidate();
    }
  }
}
