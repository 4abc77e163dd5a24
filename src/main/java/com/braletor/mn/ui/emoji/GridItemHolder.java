/*
 * Caches the child views of one grid cell so WidgetGridAdapter.getView can rebind a recycled view
 * without repeating findViewById; mode 20 cells fill only icon.
 */
package com.braletor.mn.ui.emoji;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
    ImageView arrow;
    TextView badge;
    View container;
    TextView description;
    View divider;
    View extra;
    ImageView icon;
    TextView title;
    final WidgetGridAdapter owner;

    GridItemHolder(WidgetGridAdapter ownerAdapter) {
        this.owner = ownerAdapter;
    }
}
