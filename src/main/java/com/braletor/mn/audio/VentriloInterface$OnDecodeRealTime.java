package com.braletor.mn.audio;

public interface VentriloInterface$OnDecodeRealTime {
    public void decodeStop();

    /**
     * DecodeCallback divides decodedLen by 16 to get milliseconds.
     */
    public void realTimeDecode(short[] buffer, int offset, int len, int decodedLen);
}
