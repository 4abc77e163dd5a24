/*
 * Callbacks a PullToRefreshBase makes when a pull past its threshold is released, one for each
 * direction.
 */
package com.braletor.mn.ui.widget.pullrefresh;

import android.view.View;

public interface OnRefreshListener<V extends View> {
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
