package com.braletor.mn.ui.chatting;

/**
 * Asked to stop the voice recording and drop it when the press slides off the voice button.
 */
public interface InputStateListener {
    boolean onInputDismiss();
}
