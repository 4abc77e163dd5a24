/*
 * Stacks every child at the top-left padding corner and treats the last child as a panel, shifted
 * down by panelOffset. onMeasure picks the panel and derives slideRange, the intermediate stop and
 * the snap threshold from the other children. Touches pass to the support ViewDragHelper inside
 * dragHelper, and computeScroll advances its settling frame by frame. onPanelDragged turns each
 * new panel top into panelOffset, slideOffset and direction flags and reports them to
 * panelSlideListener. When the panel is at rest, the children it fully hides are made invisible.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Stacks its children; the last one is a panel that overlaps the others and is dragged down to
 * uncover them, by up to the height of the tallest one. It snaps to the top, an intermediate stop
 * (two fifths of the range) or the full range (see DragCallback).
 */
public class OverlappingPaneLayout extends ViewGroup
{
    /**
     * Every intercept, touch and settle call goes through dragHelper.helper.
     */
    final ViewDragCallback dragHelper;
    PanelSlideListener panelSlideListener;
    /**
     * Chosen anew by each measure pass; stays null when the layout has no children.
     */
    View slideableView;
    /** How far the panel is down from its rest position, and that as a part of slideRange. */
    int panelOffset;
    float slideOffset;
    /**
     * Height plus vertical margins of the tallest non-panel child. For example, children 300 and
     * 500 tall with 10-pixel margins give 520.
     */
    int slideRange;
    /**
     * With slideRange 520, integer division gives intermediateOffset 208 and snapThreshold 52.
     */
    int intermediateOffset;
    int snapThreshold;
    boolean stopAtIntermediate;
    boolean unableToDrag;
    boolean preservedOpenState;
    boolean pendingFling;
    /**
     * movingUp and movingDown compare the latest drag step with the previous offset; both are
     * false when the offset did not change.
     */
    boolean flingForward;
    boolean movingUp;
    boolean movingDown;

    public OverlappingPaneLayout(Context context)
    {
        this(context, null);
    }

    public OverlappingPaneLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dragHelper = new ViewDragCallback(this, new DragCallback(this));
        ViewCompat.setAccessibilityDelegate(this, new PaneAccessibilityDelegate(this));
    }

    public void setPanelSlideListener(PanelSlideListener listener)
    {
        panelSlideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Takes the sizes the specs carry, whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Reset first, so a removed child leaves no stale panel or range behind.
        slideableView = null;
        slideRange = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Only the last child slides; all earlier ones add to the range instead.
            lp.slideable = i == getChildCount() - 1;
            if (lp.slideable) {
                slideableView = child;
            } else {
                slideRange = Math.max(slideRange, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        intermediateOffset = slideRange * 2 / 5;
        snapThreshold = slideRange / 10;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // Only the panel moves with panelOffset. The other children sit at padding plus margin
            // and keep their measured size.
            int top = getPaddingTop() + lp.topMargin + (lp.slideable ? panelOffset : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Hiding is applied only when the panel is exactly at rest (slideOffset 0).
        if (slideableView != null && slideOffset == 0) {
            updateObscuredViews(slideableView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records on each down whether the touch missed the panel, or whether there is no
            // panel at all.
            unableToDrag = slideableView == null || !dragHelper.helper.isViewUnder(slideableView, (int) ev.getX(), (int) ev.getY());
        }
        return dragHelper.helper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A fling past the panel's bounds is handed on once it settles: forward when upward.
            pendingFling = true;
            flingForward = movingUp;
        }
        // Every event goes to the helper, and returning true keeps the rest of the gesture coming
        // to this layout.
        dragHelper.helper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll()
    {
        // Each call advances the settle by one frame. A new frame is requested while the helper
        // reports it is still moving.
        if (dragHelper.helper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    void onPanelDragged(int newTop)
    {
        LayoutParams lp = (LayoutParams) slideableView.getLayoutParams();
        // The offset is measured from the panel's rest top. With paddingTop 0, topMargin 8 and
        // newTop 216, the offset is 208; over a range of 520 that gives slideOffset 0.4, the
        // intermediate stop.
        int offset = newTop - getPaddingTop() - lp.topMargin;
        movingUp = offset < panelOffset;
        movingDown = offset > panelOffset;
        panelOffset = offset;
        slideOffset = slideRange == 0 ? 0 : (float) offset / slideRange;
        // The listener is called without a null check, so it must be set before any drag.
        panelSlideListener.onPanelSlide(slideableView, slideOffset);
    }

    void dispatchOnPanelOpened(View panel)
    {
        panelSlideListener.onPanelOpened(panel);
        // The listener hears first; accessibility services are then told the window state changed.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    void dispatchOnPanelClosed(View panel)
    {
        panelSlideListener.onPanelClosed(panel);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Children wholly behind the panel are made invisible.
     */
    void updateObscuredViews(View panel)
    {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == panel) {
                continue;
            }
            // A child counts as covered only when its whole rectangle lies inside the panel's; a
            // partly covered child stays visible.
            boolean covered = child.getLeft() >= panel.getLeft() && child.getTop() >= panel.getTop()
                    && child.getRight() <= panel.getRight() && child.getBottom() <= panel.getBottom();
            child.setVisibility(covered ? INVISIBLE : VISIBLE);
        }
    }

    void setAllChildrenVisible()
    {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only INVISIBLE children are restored, so GONE ones stay gone.
            if (child.getVisibility() == INVISIBLE) {
                child.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        // Margins are kept when the source carries them.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Anything else fails this check and is converted through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    /**
     * Margin params with the slideable flag, which onMeasure rewrites on every pass.
     */
    public static class LayoutParams extends MarginLayoutParams
    {
        /** Set on the last child, the panel. */
        boolean slideable;

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source)
        {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source)
        {
            super(source);
        }
    }
}
