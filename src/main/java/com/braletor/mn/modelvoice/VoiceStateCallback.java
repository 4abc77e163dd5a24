/*
 * Listener with one method, given true when connected, false otherwise.
 */
package com.braletor.mn.modelvoice;

public interface VoiceStateCallback {

    void onStateChanged(boolean isConnected);
}
