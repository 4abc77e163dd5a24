/*
 * Triggers loading of older messages when scrolling stops with the list at its top.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.AbsListView;

class ChattingScrollListener implements AbsListView.OnScrollListener {
    final ChattingUI chattingUI;

    ChattingScrollListener(ChattingUI chattingUI) {
        this.chattingUI = chattingUI;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0 is SCROLL_STATE_IDLE. At the top the first visible position is 0, so the first shown
        // row is read, and a top of 0 means it is fully in view.
        if (scrollState == 0) {
            View childAt = this.chattingUI.listView.getChildAt(this.chattingUI.listView.getFirstVisiblePosition());
            if (childAt != null && childAt.getTop() == 0) {
                this.chattingUI.loadMoreCallback.onLoadMore();
            }
        }
    }
}
