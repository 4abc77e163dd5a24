/*
 * A horizontal scroll view with an elastic edge. When a drag reaches either end of the scroll
 * range, its first child is shifted by the drag amount. On release the child is laid back at its
 * saved bounds with a slide animation. The child is captured after inflation, and without one,
 * touches get plain scrolling. The drag distance is halved before use.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class MNSmoothHorizontalScrollView extends HorizontalScrollView
{
    private View contentView;
    private Rect originalBounds = new Rect();
    private Interpolator scrollInterpolator;
    private TranslateAnimation slideAnimation;
    private float lastTouchX;

    public MNSmoothHorizontalScrollView(final Context context) {
        this(context, null);
    }

    public MNSmoothHorizontalScrollView(final Context context, final AttributeSet set) {
        super(context, set);
        this.scrollInterpolator = new DecelerateInterpolator();
        this.setFadingEdgeLength(0);
    }

    /**
     * Runs only for inflated views, so a scroll view built in code keeps contentView null and
     * scrolls plainly.
     */
    protected void onFinishInflate() {
        if (this.getChildCount() > 0) {
            this.contentView = this.getChildAt(0);
        }
    }

    // Drags the content past the scroll edges and springs it back on release
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        boolean handled;
        if (this.contentView == null) {
            handled = super.onTouchEvent(motionEvent);
        }
        else {
            switch (motionEvent.getAction()) {
                case 0: {
                    this.lastTouchX = motionEvent.getX();
                    return super.onTouchEvent(motionEvent);
                }
                case 2: {
                    int atEdge = 0;
                    final float x = motionEvent.getX();
                    // lastTouchX is 0 after a release, so the first move of a new drag takes its
                    // own x and moves by 0.
                    if (this.lastTouchX == 0.0f) {
                        this.lastTouchX = x;
                    }
                    // The float difference is truncated and then halved, so a move from 300 to
                    // 258.5 gives 41 / 2 = 20 pixels of scroll.
                    final int deltaX = (int)(this.lastTouchX - x) / 2;
                    this.scrollBy(deltaX, 0);
                    this.lastTouchX = x;
                    // Content 1000 wide in a view 400 wide gives 600, so the edge is hit at scroll
                    // 0 or at 600.
                    final int maxScrollX = this.contentView.getMeasuredWidth() - this.getWidth();
                    final int scrollX = this.getScrollX();
                    if (scrollX == 0 || scrollX == maxScrollX) {
                        atEdge = 1;
                    }
                    if (atEdge != 0) {
                        // Saved only on first reaching an edge, so the release returns the child
                        // to its unstretched place.
                        if (this.originalBounds.isEmpty()) {
                            this.originalBounds.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                        }
                        // The child moves opposite to the scroll, so at the left edge a rightward
                        // finger move, which gives a negative delta, shifts it right.
                        this.contentView.layout(this.contentView.getLeft() - deltaX, this.contentView.getTop(), this.contentView.getRight() - deltaX, this.contentView.getBottom());
                    }
                    return super.onTouchEvent(motionEvent);
                }
                case 1: {
                    this.lastTouchX = 0.0f;
                    if (!this.originalBounds.isEmpty()) {
                        (this.slideAnimation = new TranslateAnimation((float)this.contentView.getLeft(), (float)this.originalBounds.left, 0.0f, 0.0f)).setInterpolator((Interpolator)this.scrollInterpolator);
                        // One millisecond per pixel between the current and saved left edges, so
                        // 30 pixels of stretch take 30 ms.
                        this.slideAnimation.setDuration((long)Math.abs(this.contentView.getLeft() - this.originalBounds.left));
                        this.contentView.startAnimation(this.slideAnimation);
                        // The layout is restored at once and the animation covers only the visual
                        // return; clearing the saved bounds lets the next drag capture them again.
                        this.contentView.layout(this.originalBounds.left, this.originalBounds.top, this.originalBounds.right, this.originalBounds.bottom);
                        this.originalBounds.setEmpty();
                    }
                    handled = super.onTouchEvent(motionEvent);
                    return handled;
                }
                default: {
                    handled = super.onTouchEvent(motionEvent);
                    break;
                }
            }
        }
        return handled;
    }
}
