/*
 * Caches the views of one image-grid cell, so that ImageGridAdapter.getView can rebind a recycled
 * cell without finding them again.
 */
package com.braletor.mn.ui.chatting;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GridViewHolder {
    public RelativeLayout container;
    public CheckBox checkBox;
    ImageView imageView;
    final ImageGridAdapter adapter;

    GridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
