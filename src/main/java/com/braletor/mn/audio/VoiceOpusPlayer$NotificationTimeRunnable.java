package com.braletor.mn.audio;

public class VoiceOpusPlayer$NotificationTimeRunnable
implements Runnable {
    final VoiceOpusPlayer player;

    public VoiceOpusPlayer$NotificationTimeRunnable(VoiceOpusPlayer voiceOpusPlayer) {
        this.player = voiceOpusPlayer;
    }

    @Override
    public void run() {
        // Position counts 100 ms ticks while the play state is 3. Any other state ends the loop by
        // not rescheduling.
        if (this.player.audioTrack != null && this.player.audioTrack.getPlayState() == 3) {
            this.player.positionMs += 100;
            this.player.listener.onProgress(this.player.positionMs);
            player.handler.postDelayed(player.notifyRunnable, 100L);
        }
    }
}
