package com.braletor.mn.audio;

/**
 * Runs on recordQueue and puts the chunk's buffer back into bufferPool.
 */
class AudioRecordUtils$1$1
implements Runnable {
    final AudioRecordUtils$1 task;

    AudioRecordUtils$1$1(AudioRecordUtils$1 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.utils.bufferPool.add(this.task.buffer);
    }
}
