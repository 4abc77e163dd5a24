/*
 * Bridges the native real-time decoder to a VoiceOpusPlayer. Each decoded block of 16-bit samples
 * is converted to bytes, measured for peak and written to the player's AudioTrack. The end of
 * decoding reports completion and stops the player.
 */
package com.braletor.mn.audio;

import android.media.AudioTrack;

import com.braletor.mn.util.Logger;

class DecodeCallback implements VentriloInterface.OnDecodeRealTime {
    final VoiceOpusPlayer.DecodeTask playerTask;

    DecodeCallback(VoiceOpusPlayer.DecodeTask task) {
        this.playerTask = task;
    }

    @Override
    public void realTimeDecode(short[] buffer, int offset, int len, int decodedLen) {
        // Writes the low byte first: sample 0x1234 becomes bytes 0x34, 0x12, the same order the
        // player's updatePeak reads back.
        byte[] bytes = new byte[(buffer.length * 2)];
        for (int i = 0; i < buffer.length; i++) {
            bytes[i * 2] = (byte) new Short((short) (buffer[i] & 255)).byteValue();
            bytes[(i * 2) + 1] = (byte) new Short((short) ((buffer[i] >> 8) & 255)).byteValue();
        }
        playerTask.player.decodedLength = decodedLen;
        try {
            // Writes only while playing or paused, so audio decoded after stop() is dropped.
            if (playerTask.player.audioTrack != null && (playerTask.player.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING || playerTask.player.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
                playerTask.player.updatePeak(bytes, bytes.length);
                playerTask.player.listener.onPeak(playerTask.player.takePeakLevel());
                playerTask.player.audioTrack.write(bytes, 0, bytes.length);
            }
        } catch (NullPointerException ex2) {
            Logger.warn("VoiceOpusPlayer", "mAudio is null");
        }
    }

    @Override
    public void decodeStop() {
        // Calls onDone, then reports a final progress of decodedLength / 16 (32000 gives 2000),
        // then calls stop(), which fires onStopped only if the track is still playing or paused.
        playerTask.player.listener.onDone();
        playerTask.player.listener.onProgress(playerTask.player.decodedLength / 16);
        playerTask.player.stop();
    }
}
