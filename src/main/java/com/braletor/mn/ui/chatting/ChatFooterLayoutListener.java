/*
 * Single-method listener notified through onLayoutChanged, with no arguments.
 */
package com.braletor.mn.ui.chatting;

public interface ChatFooterLayoutListener {
    void onLayoutChanged();
}
