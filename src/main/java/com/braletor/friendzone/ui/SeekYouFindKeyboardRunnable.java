package com.braletor.friendzone.ui;

import android.view.View;

/**
 * Runs after the keyboard went down with the emoji panel closed: the emoji bar goes too.
 */
class SeekYouFindKeyboardRunnable implements Runnable {

    final SeekYouFindKeyboardListener listener;

    SeekYouFindKeyboardRunnable(SeekYouFindKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.keyboardPanel.setVisibility(View.GONE);
    }
}
