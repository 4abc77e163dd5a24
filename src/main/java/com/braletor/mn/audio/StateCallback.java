/*
 * Listener with separate hooks for an open event and a close event.
 */
package com.braletor.mn.audio;

public interface StateCallback {
    void onOpen();

    void onClose();

}
