package com.braletor.mn.start;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric as the app's host (registered in robolectric.properties): the device has its external
 * storage (an SD card) mounted from the start, as a phone with one has, where Robolectric alone reports
 * it removed. Its directory is Robolectric's own.
 */
@Implements(Environment.class)
public class SdCardShadow extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
