/*
 * Text input callbacks; onEmojiPanelShown has an empty default, so implementers may leave it out.
 */
package com.braletor.mn.ui.chatting;

import android.view.MotionEvent;
import android.view.View;

public interface SendEditTouchListener {
    void onSendEditTextTouch(View v, MotionEvent event);

    void onSendText(String text);

    default void onEmojiPanelShown() {
    }
}
