/*
 * Bitmap callback tied to a grid cell; it keeps the cell reference, and its load handler performs
 * no action.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

class CellBitmapListener extends BitmapLoadListener
{
    final PinGridCell cell;
    
    CellBitmapListener(final PinGridCell cell, final PinGridCell pinGridCell) {
        this.cell = cell;
    }
    
    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
    }
}
