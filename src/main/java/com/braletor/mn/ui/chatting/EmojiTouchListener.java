/*
 * Two callbacks with no default body: one for a delete, one for text input.
 */
package com.braletor.mn.ui.chatting;

public interface EmojiTouchListener {
    void onEmojiDelete();

    void onEmojiInput(String text);
}
