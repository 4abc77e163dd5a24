/*
 * Draws one dot per page and marks the current one. setDotImageView rebuilds the row, and
 * setSelectedDot has to follow it, since fresh dots start unselected.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braletor.mn.R;

/**
 * A row of page dots; the dot of the current page is shown selected.
 */
public class MNDotView extends LinearLayout {
    private int maxCount = Integer.MAX_VALUE;

    public MNDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Shows count dots, at most maxCount; a single page shows none. */
    public void setDotImageView(int count) {
        removeAllViews();
        // The cap applies first: with maxCount 5, a count of 8 shows 5 dots, and a count of 0 or 1
        // leaves the row empty.
        count = Math.min(count, this.maxCount);
        if (count <= 1) {
            return;
        }
        // Three density-independent pixels on each side, so 6 px at density 2.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.dot_selector);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
    }

    public void setSelectedDot(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the dots leaves all of them unselected.
            getChildAt(i).setSelected(i == index);
        }
    }
}
