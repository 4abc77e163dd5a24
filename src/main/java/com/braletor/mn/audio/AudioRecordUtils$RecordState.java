package com.braletor.mn.audio;

/**
 * 录音状态
 */
public enum AudioRecordUtils$RecordState {
    /**
     * Only a successful initRecorder sets READY, which start() requires.
     */
    INITIALIZING,
    READY,
    RECORDING,
    ERROR,
    STOPPED
}
