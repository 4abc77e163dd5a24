/*
 * Waterfall scroll listener for SquareFragment whose two methods are empty, so scroll state
 * changes and scroll positions arrive but trigger nothing.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.waterfallflow.PLA_AbsListView;
import com.braletor.mn.ui.widget.waterfallflow.WaterfallScrollListener;

class SquareScrollListener implements WaterfallScrollListener {

    final SquareFragment fragment;

    SquareScrollListener(SquareFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
