/*
 * Recording events from AudioRecordUtils: start, volume, elapsed time, saved file path and
 * encoding finished.
 */
package com.braletor.mn.audio;

public interface RecordCallback {
    public void onRecordStart();

    public void onVolume(int volume);

    public void onProgress(int progress);

    public void onFileSaved(String path);

    public void onEncodeDone(String path);

}
