package com.braletor.friendzone.ui;

/**
 * Runs the recording loop through the activity's recorder, the same as stopRecordingTask.
 */
class LoginActivity$7 implements Runnable {
    final LoginActivity activity;

    LoginActivity$7(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        this.activity.audioRecorder.start();
    }
}
