package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the panels shown below a chat input in place of the soft keyboard. Emoji picked in the
 * panel go to its EmojiSelectListener.
 */
public abstract class ChatFooterPanel extends LinearLayout {
    EmojiSelectListener emojiListener;

    public ChatFooterPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiChickedListener(EmojiSelectListener listener) {
        this.emojiListener = listener;
    }

    /** Back to the closed panel. */
    public void resetPanel() {
        setVisibility(View.GONE);
    }

    public abstract void refresh();

    public abstract void onResume();
}
