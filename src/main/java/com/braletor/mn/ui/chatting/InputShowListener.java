package com.braletor.mn.ui.chatting;

/**
 * Asked to start a voice recording when the footer's voice button is pressed.
 */
public interface InputShowListener {
    boolean onInputShow();
}
