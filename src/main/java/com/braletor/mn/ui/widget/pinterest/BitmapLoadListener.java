/*
 * Base callback for a loaded Picasso bitmap; the default handler does nothing.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

public class BitmapLoadListener
{
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
    }
}
