/*
 * Native mnopus calls for writing PCM frames into an Opus file, used as start, then write frames,
 * then stop.
 */
package com.braletor.mn.audio;

import java.nio.ByteBuffer;

public class OpusInterface {

    static {
        System.loadLibrary("mnopus");
    }

    public static native int startEncodeRecord(String input);

    public native static int writeEncodeFrame(ByteBuffer buffer, int length);

    public native static void stopEncodeRecord();
}
