/*
 * Plays a 16 kHz mono Opus voice file by streaming native real-time decoding into an AudioTrack.
 * play() starts the track, launches a DecodeTask thread whose DecodeCallback writes PCM and peaks,
 * and starts a 100 ms Handler tick that advances positionMs while the track plays. stop() halts
 * the track, the decoder and the tick, and resets the counters. release() frees the track, after
 * which play() reports onFileMissing until recreateAudioTrack() builds a new one.
 */
package com.braletor.mn.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;

import com.braletor.mn.app.MiniApplication;

import java.io.File;

/**
 * 语音播放器
 */
public class VoiceOpusPlayer {

    Handler handler;
    AudioTrack  audioTrack;
    NotificationTimeRunnable notifyRunnable;
    PlaybackCallback listener;

    String filePath;
    int decodedLength;
    int positionMs;
    private int peakLevel;
    private int streamType;

    /**
     * The literals match recreateAudioTrack's 16000 Hz, CHANNEL_OUT_MONO, ENCODING_PCM_16BIT and
     * MODE_STREAM setup, on stream type 3. No listener is set, so setListener() must come before
     * play().
     */
    public VoiceOpusPlayer() {
        filePath = "";
        audioTrack = null;
        decodedLength = 0;
        int outSize = AudioTrack.getMinBufferSize(16000, 4, 2);
        audioTrack = new AudioTrack(3, 16000, 4, 2, outSize, 1);
        positionMs = 0;
        decodedLength = 0;
        notifyRunnable = new NotificationTimeRunnable(this);
        // The progress tick runs on the Looper of the thread that built the player.
        handler = new Handler();
    }

    /**
     * The given stream type is stored and passed to onInit, but the track is still built on stream
     * 3. recreateAudioTrack(stream) rebuilds it on the requested type.
     */
    public VoiceOpusPlayer(String path, PlaybackCallback callback, int stream) {
        streamType = 3;
        filePath = "";
        audioTrack = null;
        decodedLength = 0;
        filePath=path;
        listener=callback;
        streamType=stream;
        int outSize = AudioTrack.getMinBufferSize(16000, 4, 2);
        audioTrack = new AudioTrack(3, 16000, 4, 2, outSize, 1);
        try {
            positionMs=0;
            decodedLength=0;
            listener.onInit(streamType);
            notifyRunnable= new NotificationTimeRunnable(this);
            handler=new Handler();
        } catch (IllegalArgumentException e2) {
            listener.onError();
            e2.printStackTrace();
        } catch (SecurityException e3) {
            listener.onError();
            e3.printStackTrace();
        } catch (IllegalStateException e4) {
            listener.onError();
            e4.printStackTrace();
        }
    }

    /**
     * Releases any existing track first so that only one native track is held.
     */
    public void recreateAudioTrack(int streamType) {
        if (audioTrack != null) {
            audioTrack.release();
        }
        int outSize = AudioTrack.getMinBufferSize(16000, 4, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(streamType, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, outSize, AudioTrack.MODE_STREAM);
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }
    public void setListener(PlaybackCallback callback) {
        this.listener = callback;
    }

    public void play() {
        MiniApplication.setCurrentPlayer(this);
        // Playback starts only when the track is stopped and the file exists. A null track
        // also reports onFileMissing.
        if (this.audioTrack == null || this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            this.listener.onFileMissing();
        } else if (new File(this.filePath).exists()) {
            // The track starts before the decode thread so that the first decoded block passes
            // DecodeCallback's playing check and is not dropped.
            this.audioTrack.play();
            new Thread(new DecodeTask(this)).start();
            this.listener.onStarted();
            if (handler != null) {
                handler.postDelayed(notifyRunnable, 100);
            }
        } else {
            this.listener.onFileMissing();
        }
    }

    public void stop() {
        // Acts only while playing or paused, so onStopped fires once even if stop() is called again.
        if (this.audioTrack != null && (this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING || this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
            if (this.audioTrack != null) {
                this.audioTrack.stop();
            }
            // Stops the native real-time decode started by DecodeTask.
            VentriloInterface.stopOpusDecodeShortRealTime();
            handler.removeCallbacks(notifyRunnable);
            this.listener.onStopped();
            this.decodedLength = 0;
            this.positionMs = 0;
        }
    }

    /**
     * Leaves audioTrack null, which play() treats like a missing file.
     */
    public void release() {
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }
    /**
     * Returns the highest sample since the last call and starts a new window at 0.
     */
    public int takePeakLevel() {
        int result = this.peakLevel;
        this.peakLevel = 0;
        return result;
    }

    /**
     * Same little-endian scan as the recorder's. Afterwards pos * 2 points past the last whole
     * sample, so only an odd trailing byte is compared, as a signed byte. With read 5, bytes 0-1
     * and 2-3 are samples and byte 4 is compared alone.
     */
    final void updatePeak(byte[] buffer, int read) {
        int pos = 0;
        while (pos < read / 2) {
            short val = (short) ((buffer[pos * 2] & 0xff) | buffer[(pos * 2) + 1] << 8);
            if (((int) val) > this.peakLevel) {
                this.peakLevel = (int) val;
            }
            pos++;
        }
        for (pos *= 2; pos < read; pos++) {
            if (((int) buffer[pos]) > this.peakLevel) {
                this.peakLevel = buffer[pos];
            }
        }
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getPositionMs() {
        return this.positionMs;
    }

    public static class NotificationTimeRunnable
    implements Runnable {
        final VoiceOpusPlayer player;

        public NotificationTimeRunnable(VoiceOpusPlayer voiceOpusPlayer) {
            this.player = voiceOpusPlayer;
        }

        @Override
        public void run() {
            // Play state 3 is AudioTrack.PLAYSTATE_PLAYING, so pausing or stopping ends the chain.
            // positionMs counts ticks, not decoded audio.
            if (this.player.audioTrack != null && this.player.audioTrack.getPlayState() == 3) {
                this.player.positionMs += 100;
                this.player.listener.onProgress(this.player.positionMs);
                player.handler.postDelayed(player.notifyRunnable, 100L);
            }
        }
    }

    static class DecodeTask implements Runnable {
        final VoiceOpusPlayer player;

        DecodeTask(VoiceOpusPlayer voiceOpusPlayer) {
            this.player = voiceOpusPlayer;
        }

        @Override
        public void run() {
            // Runs the native decode on this thread, feeding each block to a DecodeCallback.
            VentriloInterface.startOpusDecodeShortRealTime(this.player.filePath, new DecodeCallback(this));
        }
    }
}
