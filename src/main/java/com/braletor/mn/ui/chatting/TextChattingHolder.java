/*
 * Looks up a text row's views by id; the content text view also serves as the base holder's
 * contentView, and init returns the holder for chaining.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.CircleImageView;

/**
 * Views of a text row. isFrom is true for the rows of received messages.
 */
class TextChattingHolder extends ChattingItemHolder {
    View placeholderView;
    TextView contentText;

    TextChattingHolder(int viewType) {
        super(viewType);
    }

    /**
     * isFrom is not read, so both directions use the same id lookups.
     */
    TextChattingHolder init(View view, boolean isFrom) {
        avatar = (CircleImageView) view.findViewById(R.id.chatting_avatar_iv);
        statusIcon = (ImageView) view.findViewById(R.id.chatting_state_iv);
        placeholderView = view.findViewById(R.id.chatting_placeholder);
        contentText = (TextView) view.findViewById(R.id.chatting_content_itv);
        contentView = contentText;
        return this;
    }
}
