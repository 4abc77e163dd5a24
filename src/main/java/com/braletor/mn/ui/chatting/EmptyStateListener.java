/*
 * Two callbacks, each with no arguments, to show or hide an empty state.
 */
package com.braletor.mn.ui.chatting;

public interface EmptyStateListener {
    void showEmptyState();

    void hideEmptyState();
}
