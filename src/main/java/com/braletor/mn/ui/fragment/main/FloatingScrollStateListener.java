package com.braletor.mn.ui.fragment.main;

import android.widget.AbsListView;

/**
 * Scroll listener handed to the floating button with the friend circle list. Like the square's,
 * it ignores scroll events: loading more comes from pulling at the list's end.
 */
class FloatingScrollStateListener implements AbsListView.OnScrollListener {

    final FriendCircleFragment fragment;

    FloatingScrollStateListener(FriendCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
