package com.braletor.mn.util;

import android.net.Uri;

/**
 * Told when a photo has been picked or taken.
 */
public interface PhotoPickListener {

    void onPhotoPicked(String srcName, Uri srcUri);
}
