package com.braletor.friendzone.ui;

import android.view.View;

/**
 * Runs after the keyboard went down with the emoji panel closed: the emoji bar goes too.
 */
class SeekYouKeyboardRunnable implements Runnable {

    final SeekYouKeyboardListener listener;

    SeekYouKeyboardRunnable(SeekYouKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.emojiPanel.setVisibility(View.GONE);
    }
}
