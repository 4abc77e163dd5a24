package com.braletor.mn.ui.widget;

final class AudioStreamView$DrawableRunnable implements Runnable {
  final AudioStreamView outer;

  private AudioStreamView view = null;

  private int barHeight = 0;

  AudioStreamView$DrawableRunnable(AudioStreamView outerView, AudioStreamView view, int paramInt) {
    super();
    this.outer = outerView;
    this.barHeight = paramInt;
    this.view = view;
  }

  @Override
  public final void run() {
    // Inserting at the head puts the newest sample at index 0, so it draws as the leftmost bar.
    view.barHeights.add(0, Integer.valueOf(this.barHeight));
    // addSample passes the same view twice, so this redraws the view that got the new height.
    outer.invalidate();
  }
}
