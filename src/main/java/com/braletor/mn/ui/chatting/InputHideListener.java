package com.braletor.mn.ui.chatting;

/**
 * Asked to stop the voice recording and keep it when the voice button is released.
 */
public interface InputHideListener {
    boolean onInputHide();
}
