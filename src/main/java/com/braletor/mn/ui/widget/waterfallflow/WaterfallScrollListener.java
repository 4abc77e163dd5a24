package com.braletor.mn.ui.widget.waterfallflow;

/**
 * Told when the waterfall list scrolls.
 */
public interface WaterfallScrollListener {
    void onScrollStateChanged(PLA_AbsListView view, int scrollState);

    void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
