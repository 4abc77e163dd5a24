/*
 * Interface for a connection. It reports its state, address, open, connecting and paused flags and
 * last active time. It accepts state, progress and ready listeners, tells whether a socket
 * operation is supported, and can be reset.
 */
package com.braletor.mn.msgutil;

public interface ChatConnection {

  int getState();

  void addStateListener(EventCallback eventCallback);

  void setProgressListener(ProgressCallback progressCallback);

  boolean supports(int socketOp);

  void setReadyListener(ReadyCallback callback);

  String getAddress();

  boolean isOpen();

  boolean isConnecting();

  boolean isPaused();

  long getLastActiveTime();

  void reset();

}
