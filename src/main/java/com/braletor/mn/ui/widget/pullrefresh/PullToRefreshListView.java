/*
 * Wraps a ListView for pull-to-refresh. The pull-down indicator lives in a list header row rather
 * than above the list. The edge tests read the list's visible children. The remaining public
 * methods pass straight through to the list.
 */
package com.braletor.mn.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * The pull-down indicator is the list's first row, not selectable, so item positions count it
     * (callers take one off); the row takes no room while the indicator is hidden.
     */
    @Override
    protected void addHeaderIndicator(View indicator) {
        FrameLayout row = new FrameLayout(getContext());
        row.addView(indicator);
        // This runs from the base constructor, so the header is in place before any setAdapter
        // call.
        getRefreshableView().addHeaderView(row, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public int getCount() {
        return getRefreshableView().getCount();
    }

    public int getHeaderViewsCount() {
        return getRefreshableView().getHeaderViewsCount();
    }

    public void setSelectionFromTop(int position, int y) {
        getRefreshableView().setSelectionFromTop(position, y);
    }

    /** The list's top, in this view's parent's coordinates. */
    public int getListViewTop() {
        // The list's top is relative to this view, so this view's top is added to move it into the
        // parent's frame.
        return getTop() + getRefreshableView().getTop();
    }

    /** The list's bottom, in this view's parent's coordinates. */
    public int getListViewBottom() {
        return getTop() + getRefreshableView().getBottom();
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // The list is ready when it has no children. Otherwise, row 0 (the header row) must be the
        // first one visible and not be scrolled up under the top padding.
        return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        // With no children, getChildAt(-1) returns null, so an empty list counts as ready.
        View last = list.getChildAt(list.getChildCount() - 1);
        // The count includes the header row. The last row must be visible with its bottom inside
        // the bottom padding.
        return last == null || list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
