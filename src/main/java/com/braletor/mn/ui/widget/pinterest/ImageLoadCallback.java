/*
 * Notified with the image view once its image has loaded.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.widget.ImageView;

public interface ImageLoadCallback
{
    void onImageLoaded(final ImageView p0);
}
