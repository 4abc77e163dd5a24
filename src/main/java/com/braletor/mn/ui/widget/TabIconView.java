package com.braletor.mn.ui.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * A tab's icon; it shows the icon's selected state together with its tab.
 */
public class TabIconView extends ImageView {

    public TabIconView(Context context) {
        super(context);
    }
}
