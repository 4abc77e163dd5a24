/*
 * Callback with a single onReady method that takes no arguments.
 */
package com.braletor.mn.msgutil;

public interface ReadyCallback {

  void onReady();

}
