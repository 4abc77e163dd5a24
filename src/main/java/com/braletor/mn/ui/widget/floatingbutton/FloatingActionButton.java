/*
 * A round, accent-coloured button that slides below its own bottom edge while an attached list
 * scrolls down and slides back when it scrolls up. Each attachToListView overload replaces the
 * list's scroll listener with one that first forwards every event to the caller's listener, then
 * works out a scroll direction and passes it to onScrollDirection, which picks hide or show. The
 * visible flag is shared by both paths, so repeated moves in one direction animate and notify the
 * callback only once per change. A later attach replaces the stored callback.
 */
package com.braletor.mn.ui.widget.floatingbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.waterfallflow.PLA_AbsListView;
import com.braletor.mn.ui.widget.waterfallflow.WaterfallScrollListener;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Round button floating over a list: it slides out below the screen edge while the list scrolls
 * down and comes back when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {
    /**
     * Threshold in dp; the constructor converts it to pixels, e.g. 4dp at density 2 gives 8px.
     */
    private static final int SCROLL_THRESHOLD_DP = 4;

    /**
     * Starts true, matching the button's resting translationY of 0.
     */
    private boolean visible = true;
    private FloatingButtonCallback callback;
    private final int scrollThreshold;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(getResources().getColor(R.color.colorAccent));
        setBackgroundDrawable(circle);
        // The cast truncates, e.g. density 1.5 gives 6.0 and so 6px.
        scrollThreshold = (int) (SCROLL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
    }

    /** Follows listView's scrolling; its scroll events still reach scrollListener. */
    public void attachToListView(AbsListView listView, FloatingButtonCallback callback,
            final AbsListView.OnScrollListener scrollListener) {
        this.callback = callback;
        // A list keeps a single scroll listener, so this one takes its place and chains to
        // scrollListener.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem;
            private int lastTop;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The offset of the first visible child; an empty list counts as 0.
                int top = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
                // While the same row stays first, the direction comes from its pixel offset. A
                // falling top means the content moved up, i.e. a scroll down. For example, lastTop
                // -10 and top -20 differ by 10 > 8, giving onScrollDirection(true), which hides
                // the button.
                if (firstVisibleItem == lastItem) {
                    if (Math.abs(lastTop - top) > scrollThreshold) {
                        onScrollDirection(top < lastTop);
                    }
                } else {
                    // A change of first row counts at once, without the threshold: a higher index
                    // means the list scrolled down.
                    onScrollDirection(firstVisibleItem > lastItem);
                }
                // The baseline moves on every event, so each delta is measured against the
                // previous event only and is not added up across events.
                lastItem = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    /** Follows the waterfall list's scrolling; its scroll events still reach scrollListener. */
    public void attachToListView(PLA_AbsListView listView, FloatingButtonCallback callback,
            final WaterfallScrollListener scrollListener) {
        this.callback = callback;
        listView.setOnScrollListener(new WaterfallScrollListener() {
            private int lastScrollY;

            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // This path compares the list view's scrollY with the last position that
                // triggered.
                int scrollY = view.getScrollY();
                // lastScrollY only moves once the threshold is passed, so small steps add up. With
                // an 8px threshold, moves of 5 and 5 trigger on the second event, at a total of
                // 10.
                if (Math.abs(scrollY - lastScrollY) > scrollThreshold) {
                    onScrollDirection(scrollY > lastScrollY);
                    lastScrollY = scrollY;
                }
            }
        });
    }

    private void onScrollDirection(boolean down) {
        if (down) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Does nothing while already shown, so the callback fires only on a real change.
     */
    private void show() {
        if (visible) {
            return;
        }
        visible = true;
        // Animates back to the laid-out position over 200 ms.
        ViewPropertyAnimator.animate(this).setDuration(200).translationY(0);
        if (callback != null) {
            callback.onShow();
        }
    }

    private void hide() {
        if (!visible) {
            return;
        }
        visible = false;
        // Sliding by the height plus the bottom margin takes the button fully past the parent's
        // edge, e.g. 112px + 32px = 144px. Before the first layout, getHeight() is 0.
        int distance = getHeight();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            distance += ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        ViewPropertyAnimator.animate(this).setDuration(200).translationY(distance);
        if (callback != null) {
            callback.onHide();
        }
    }
}
