package com.braletor.mn.audio;

/**
 * Runs the blocking real-time decode of filePath off the calling thread.
 */
class VoiceOpusPlayer$1 implements Runnable {
    final VoiceOpusPlayer player;

    VoiceOpusPlayer$1(VoiceOpusPlayer voiceOpusPlayer) {
        this.player = voiceOpusPlayer;
    }

    @Override
    public void run() {
        VentriloInterface.startOpusDecodeShortRealTime(this.player.filePath, new DecodeCallback(this));
    }
}
