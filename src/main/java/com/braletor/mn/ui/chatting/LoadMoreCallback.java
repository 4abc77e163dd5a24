/*
 * Single no-argument callback for a load-more request.
 */
package com.braletor.mn.ui.chatting;

public interface LoadMoreCallback {
    void onLoadMore();
}
