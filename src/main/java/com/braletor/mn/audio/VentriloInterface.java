/*
 * Static native entry points from the mnopus library for Opus encoding and decoding of files and
 * streams. They include a real-time decode that pushes PCM blocks through OnDecodeRealTime.
 */
package com.braletor.mn.audio;

public class VentriloInterface
{
    static {
        System.loadLibrary("mnopus");
    }

    static public native void startOpusEncode(String in, String out);

    static public native void startOpusEncodeBitrate(String in, String out, String bitrate, String inputSamplingRate, String inputChannels, String outputSamplingRate, String channels);

    static public native void startOpusDecode(String in, String out);

    static public native void startOpusDecodeRate(String timestamp, String fd, String samplingRate, String channels);

    static public native int startOpusEncodeStream(String filePath, String timestamp, byte[] bytes, int nativeData, String channels, int offset, String passwordKey);

    static public native int startOpusEncodeRawRateStream(String filePath, String timestamp, String frameSize, String sampleRate, int nativeData, String passwordKey);

    static public native short[] startOpusBytesDecodeShort(byte[] bytes, int[] len, int[] sampling);

    static public native short[] startOpusDecodeShort(String filePath, int[] len, int[] sampling);

    /**
     * VoiceOpusPlayer runs this on its DecodeTask thread with a DecodeCallback, and its stop()
     * calls stopOpusDecodeShortRealTime to end it.
     */
    static public native void startOpusDecodeShortRealTime(String filePath, OnDecodeRealTime callback);

    static public native void stopOpusDecodeShortRealTime();

    /**
     * DecodeCallback implements this: each realTimeDecode block becomes an AudioTrack write, and
     * decodeStop ends playback.
     */
    public interface OnDecodeRealTime {
        public void decodeStop();

        public void realTimeDecode(short[] buffer, int offset, int len, int decodedLen);
    }
}
