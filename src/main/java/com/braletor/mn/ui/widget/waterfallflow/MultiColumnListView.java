/*
 * A PLA_AbsListView fixed at two columns, built through the two-argument constructor used for
 * inflation.
 */
package com.braletor.mn.ui.widget.waterfallflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The two-column waterfall of the square.
 */
public class MultiColumnListView extends PLA_AbsListView {

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
