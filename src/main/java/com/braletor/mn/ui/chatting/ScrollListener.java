/*
 * Two scroll callbacks, each taking an untyped object argument.
 */
package com.braletor.mn.ui.chatting;

public interface ScrollListener {
    void onScrolled(Object obj);

    void onScrollStarted(Object obj);
}
