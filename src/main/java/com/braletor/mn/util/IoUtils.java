package com.braletor.mn.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams in finally blocks.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do once the work is over
        }
    }
}
