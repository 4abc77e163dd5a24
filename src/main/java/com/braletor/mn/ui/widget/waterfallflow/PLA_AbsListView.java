/*
 * Lays an adapter's views into a ScrollView. The content is a vertical layout: first a row of
 * equal-width columns, then any footers. setAdapter registers an observer, and each data change
 * posts one fillColumns, which rebuilds every item from the adapter. itemViews keeps the items in
 * adapter order, so that scrollToPosition and onScrollChanged can map positions to views. Each
 * scroll change reports a touch-scroll state and the visible range. It also reposts an idle
 * report, which fires only once changes stop for the default scroll delay.
 */
package com.braletor.mn.ui.widget.waterfallflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling list of an adapter's views laid out in columns; each view goes to the column that is
 * shortest at that moment. Footer views follow below all columns.
 */
public class PLA_AbsListView extends ScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    /**
     * Holds the column row first; footers are appended after it.
     */
    private final LinearLayout content;
    private final LinearLayout columnRow;
    final LinearLayout[] columns;
    /**
     * Index equals adapter position; cleared and refilled by every fillColumns.
     */
    private final List<View> itemViews = new ArrayList<View>();
    private ListAdapter adapter;
    private WaterfallScrollListener scrollListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fill = new Runnable() {
        @Override
        public void run() {
            fillColumns();
        }
    };
    /**
     * Removed and reposted on every scroll change, so it runs only after a pause.
     */
    private final Runnable idle = new Runnable() {
        @Override
        public void run() {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(PLA_AbsListView.this, SCROLL_STATE_IDLE);
            }
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestFill();
        }

        @Override
        public void onInvalidated() {
            requestFill();
        }
    };

    public PLA_AbsListView(Context context, AttributeSet attrs, int columnCount) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        columnRow = new LinearLayout(context);
        columns = new LinearLayout[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 gives each column an equal share; -2 is WRAP_CONTENT.
            columnRow.addView(columns[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
        // -1 is MATCH_PARENT width.
        content.addView(columnRow, -1, -2);
        addView(content, -1, -2);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because the observer is registered on it directly.
        adapter.registerDataSetObserver(observer);
        requestFill();
    }

    /** Binds the items once the current main-thread message is done, as a list does on its next layout pass. */
    private void requestFill() {
        // Removing before posting collapses several changes within one message into a single fill.
        handler.removeCallbacks(fill);
        handler.post(fill);
    }

    public void addFooterView(View footer) {
        content.addView(footer, -1, -2);
    }

    public void setOnScrollListener(WaterfallScrollListener listener) {
        scrollListener = listener;
    }

    public void scrollToPosition(int position) {
        // Positions beyond the built items are ignored.
        if (position < itemViews.size()) {
            View item = itemViews.get(position);
            // The item's top within its column, plus the column's top, gives its offset in the
            // scrolled content.
            scrollTo(0, ((View) item.getParent()).getTop() + item.getTop());
        }
    }

    /** Lays each item, in order, into whichever column is shortest when its turn comes. */
    void fillColumns() {
        // Before the first layout, getWidth is 0, so the screen width is used instead: 1080 px
        // across 2 columns gives 540 px per item.
        int width = getWidth() > 0 ? getWidth() / columns.length : getResources().getDisplayMetrics().widthPixels / columns.length;
        // Running sums of measured item heights, used instead of the columns' laid-out heights,
        // which are not updated until layout.
        int[] heights = new int[columns.length];
        for (LinearLayout column : columns) {
            // Every fill discards all item views and asks the adapter for new ones with no view to
            // reuse.
            column.removeAllViews();
        }
        itemViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            int shortest = 0;
            // Ties go to the lowest index: heights {300, 300} choose column 0, and {300, 200}
            // choose column 1.
            for (int c = 1; c < columns.length; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            View item = adapter.getView(i, null, columns[shortest]);
            // Exact width with unbounded height gives the height the item needs at column width.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heights[shortest] += item.getMeasuredHeight();
            columns[shortest].addView(item, -1, -2);
            itemViews.add(item);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        int first = -1;
        int visible = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View item = itemViews.get(i);
            int top = ((View) item.getParent()).getTop() + item.getTop();
            // An item counts as visible if any part of it overlaps the viewport. With t 1000 and
            // height 800, an item spanning 900 to 1100 counts, and one spanning 1800 to 2000 does
            // not.
            if (top + item.getHeight() > t && top < t + getHeight()) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        // Reported on every change, including ones caused by scrollTo.
        scrollListener.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
        // When nothing is visible, first stays -1 and is reported as 0.
        scrollListener.onScroll(this, Math.max(first, 0), visible, itemViews.size());
        handler.removeCallbacks(idle);
        handler.postDelayed(idle, ViewConfiguration.getScrollDefaultDelay());
    }
}
