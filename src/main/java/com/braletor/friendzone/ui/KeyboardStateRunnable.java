package com.braletor.friendzone.ui;

/**
 * Hides the feed's reply bar once the keyboard has gone.
 */
class KeyboardStateRunnable implements Runnable {
    final KeyboardListener listener;

    KeyboardStateRunnable(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideInput();
    }
}
