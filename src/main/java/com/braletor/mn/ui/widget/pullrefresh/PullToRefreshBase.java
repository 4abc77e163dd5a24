/*
 * Turns a vertical drag at an edge of a subclass-supplied view into a refresh callback.
 * dispatchTouchEvent first shows each event to the optional touch listener. Then
 * onInterceptTouchEvent and onTouchEvent both route the event through handlePull. handlePull
 * records the down position and decides during the move events whether the gesture is a pull. On
 * release it sets refreshing and calls the listener. While refreshing is set, handlePull claims no
 * touches, so the child view gets them. onRefreshComplete clears the flag. The constructor calls
 * the subclass hooks before the subclass's own fields are initialised.
 */
package com.braletor.mn.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a scrolling view; pulling it down at its start or up at its end, further than 60 dp,
 * asks the listener to refresh or to load more, as the mode permits. A progress indicator shows
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    private final T refreshableView;
    private final View headerIndicator;
    private final View footerIndicator;
    /**
     * The pull threshold in pixels; at density 2 it is 120 px.
     */
    private final float pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private View.OnTouchListener touchListener;
    private boolean showIndicator = true;
    /**
     * Set when a release fires a callback and cleared only by onRefreshComplete; while true, every
     * pull is refused.
     */
    private boolean refreshing;
    /**
     * Whether the current gesture has been taken as a pull; reset on each down event.
     */
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context);
        headerIndicator = new ProgressBar(context);
        footerIndicator = new ProgressBar(context);
        headerIndicator.setVisibility(GONE);
        footerIndicator.setVisibility(GONE);
        // The header is added before the refreshable view so that it sits above it. A subclass may
        // put it elsewhere by overriding addHeaderIndicator.
        addHeaderIndicator(headerIndicator);
        // Height 0 with weight 1 makes the refreshable view take all the height the indicators
        // leave.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerIndicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Runs inside this constructor, so subclass field initialisers have not run yet and cannot be
     * relied on here.
     */
    protected abstract T createRefreshableView(Context context);

    /** Places the pull-down indicator: here above the refreshable view. */
    protected void addHeaderIndicator(View indicator) {
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    /** Sees every touch before the pull handling. */
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The listener must call this when its work is done; until then, pulls are refused and the
     * indicator stays visible.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerIndicator.setVisibility(GONE);
        footerIndicator.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener's return value is ignored, and the event always continues to normal
        // dispatch.
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once handlePull returns true, the gesture is taken from the child, and later events
        // arrive at onTouchEvent.
        return handlePull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handlePull returns false for a down event. Claiming the down here, unless the mode is
        // DISABLED, is what makes the later move and up events reach this view when no child
        // handled the down.
        return handlePull(ev) || ev.getAction() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED;
    }

    private boolean handlePull(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        // Computed before the switch; for a down event the value is stale and unused.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Checked on each move until it becomes true. A first move the wrong way, or one
                // with dy 0, does not end the chance of a pull.
                if (!dragging) {
                    boolean fromStart = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
                    boolean fromEnd = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
                    // For example, in mode BOTH with the view at its start edge, a move 5 px below
                    // the down point (dy 5) starts a pull-down. With dy -5, a pull-up starts only
                    // if the end edge is ready.
                    dragging = dy > 0 && fromStart && isReadyForPullStart()
                            || dy < 0 && fromEnd && isReadyForPullEnd();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a pull is left to the child.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // At density 2, releasing 150 px below the start calls onPullDownToRefresh, but
                // 100 px does nothing. With no listener, nothing fires and refreshing stays false.
                if (Math.abs(dy) >= pullDistance && listener != null) {
                    refreshing = true;
                    // The callback follows the sign of dy at release, not the direction in which
                    // the pull started.
                    if (dy > 0) {
                        // With showIndicator off, refreshing is still set, but no indicator is
                        // shown.
                        headerIndicator.setVisibility(showIndicator ? VISIBLE : GONE);
                        listener.onPullDownToRefresh(this);
                    } else {
                        footerIndicator.setVisibility(showIndicator ? VISIBLE : GONE);
                        listener.onPullUpToRefresh(this);
                    }
                }
                // The up event of a pull is consumed even when it was too short to fire, so the
                // child does not see it.
                return true;
            default:
                // Other actions, such as extra pointers, are claimed only during a pull.
                return dragging;
        }
    }
}
