/*
 * Holds the views shared by every chat row kind, plus viewType, which createView compares with an
 * item's type to decide whether a recycled row can be reused; id defaults to 0.
 */
package com.braletor.mn.ui.chatting;

import android.view.View;
import android.widget.ImageView;

import com.braletor.mn.ui.widget.BevelTimeDivider;
import com.braletor.mn.ui.widget.CircleImageView;

public class ChattingItemHolder {
    public CircleImageView avatar;
    public ImageView statusIcon;
    public long id;
    public int viewType;
    public View contentView;
    public BevelTimeDivider timeDivider;

    public ChattingItemHolder(int viewType) {
        this(viewType, 0L);
    }

    public ChattingItemHolder(int viewType, long id) {
        this.viewType = viewType;
        this.id = id;
    }
}
