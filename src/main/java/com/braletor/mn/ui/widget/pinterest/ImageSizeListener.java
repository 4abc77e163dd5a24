/*
 * Callback taking an image view and two int values.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.widget.ImageView;

public interface ImageSizeListener
{
    void onImageSized(final ImageView p0, final int p1, final int p2);
}
