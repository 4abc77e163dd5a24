/*
 * Stacks a header, the inflated content and a footer, and scrolls itself by the header's height so
 * that at rest only the content shows. onInterceptTouchEvent takes a vertical move once the top or
 * bottom check allows it. onTouchEvent then scrolls by half the finger distance. On release it
 * either snaps back, or picks pullType, disables pulls and sends pullType to the handler. pulling
 * keeps onLayout from resetting the scroll in the middle of a drag.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * Vertical layout that can be pulled down at the top of its content, or up at the bottom. Pulled
 * past the header (or footer) height and released, it calls the top (or bottom) load listener.
 */
public class MNPullDownView extends LinearLayout {

    int pullType;
    View headerView;
    View footerView;
    int defaultScrollY;
    boolean isPullEnabled = true;
    CancelCallback headerListener;
    ConfirmCallback footerListener;
    private ConditionCheck atBottomCheck;
    private ValidityCheck atTopCheck;
    private ProgressListener distanceListener;
    private final PullDownHandler handler = new PullDownHandler(this);
    private float lastY;
    private boolean pulling;

    public MNPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels: the height of the header and footer unless they are shown in full.
        int height = Math.round(60 * getResources().getDisplayMetrics().density);
        // empty: as wrap-content (all shown) they take no room
        headerView = new Space(context);
        footerView = new Space(context);
        addView(headerView, new LayoutParams(-1, height));
        addView(footerView, new LayoutParams(-1, height));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated content is added after the constructor's two views, so the footer is moved to
        // the end, below it.
        removeView(footerView);
        addView(footerView);
    }

    /** The content has the whole height; header and footer lie beyond it, shown by a pull. */
    @Override
    protected void measureChildWithMargins(View child, int widthMeasureSpec, int widthUsed,
                                           int heightMeasureSpec, int heightUsed) {
        // Passing 0 as heightUsed measures each child against the full height, so the content
        // fills the view and the header and footer lie outside it.
        super.measureChildWithMargins(child, widthMeasureSpec, widthUsed, heightMeasureSpec, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header's height is the scroll offset that hides it; a drag that brings scrollY to 0
        // shows it in full.
        defaultScrollY = headerView.getHeight();
        if (!pulling) {
            scrollTo(0, defaultScrollY);
        }
    }

    public void setOnTopLoadDataListener(CancelCallback listener) {
        headerListener = listener;
    }

    public void setOnBottomLoadDataListener(ConfirmCallback listener) {
        footerListener = listener;
    }

    public void setAtTopCallBack(ValidityCheck check) {
        atTopCheck = check;
    }

    public void setAtBottomCallBack(ConditionCheck check) {
        atBottomCheck = check;
    }

    public void setOnSrcollDistance(ProgressListener listener) {
        distanceListener = listener;
    }

    public void setTopViewVisible(boolean visible) {
        headerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setIsTopShowAll(boolean showAll) {
        headerView.getLayoutParams().height = showAll ? LayoutParams.WRAP_CONTENT : Math.round(60 * getResources().getDisplayMetrics().density);
    }

    public void setIsBottomShowAll(boolean showAll) {
        footerView.getLayoutParams().height = showAll ? LayoutParams.WRAP_CONTENT : Math.round(60 * getResources().getDisplayMetrics().density);
    }

    public void setShowBackground(boolean show) {
        setWillNotDraw(!show);
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(show ? 255 : 0);
        }
    }

    public void setBgColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stores the start point; intercepting can start only on a later move.
            lastY = ev.getY();
            return false;
        }
        if (!isPullEnabled || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dy = ev.getY() - lastY;
        // A downward move (dy > 0) is taken only when the top check allows it, and an upward one
        // only when the bottom check does.
        return (dy > 0 && atTopCheck != null && atTopCheck.canDismiss())
                || (dy < 0 && atBottomCheck != null && atBottomCheck.canProceed());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled) {
            // While disabled, the view still consumes every event but does not scroll.
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                pulling = true;
                // Halving makes the content follow the finger at half speed. Example: a 40 px move
                // down scrolls by -20 px and reports 20.
                scrollBy(0, -Math.round(dy / 2));
                if (distanceListener != null) {
                    distanceListener.onProgress(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (distanceListener != null) {
                    distanceListener.onFinish();
                }
                // Released with the header fully out, it is a top load (0); with the footer fully
                // out, a bottom load (1); otherwise it snaps back to rest.
                if (getScrollY() <= 0) {
                    pullType = 0;
                } else if (getScrollY() >= defaultScrollY + footerView.getHeight()) {
                    pullType = 1;
                } else {
                    scrollTo(0, defaultScrollY);
                    return true;
                }
                // Pulls stay off from here until isPullEnabled is set true again.
                isPullEnabled = false;
                handler.sendEmptyMessage(pullType);
                return true;
        }
        return true;
    }
}
