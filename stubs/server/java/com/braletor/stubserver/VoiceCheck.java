package com.braletor.stubserver;

/**
 * Stands in for the server's speaker check (voice login and the voice password). Telling a speaker
 * by voice is beyond this replacement: a voice login is accepted for an account that has a voice
 * password on file, whenever the uploaded recording is not empty. The score is 100 on acceptance
 * and 0 otherwise.
 */
final class VoiceCheck {

    private VoiceCheck() {
    }

    static int score(ServerStore.User user, byte[] recording) {
        return !user.voiceFiles.isEmpty() && recording != null && recording.length > 0 ? 100 : 0;
    }
}
