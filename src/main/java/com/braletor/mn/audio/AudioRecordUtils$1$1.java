package com.braletor.mn.audio;

/**
 * Runs on recordQueue and puts the chunk's buffer back into bufferPool.
 */
class AudioRecordUtils$1$1
implements Runnable {
    final AudioRecordUtils.EncodeTask task;

    AudioRecordUtils$1$1(AudioRecordUtils.EncodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.utils.bufferPool.add(this.task.buffer);
    }
}
