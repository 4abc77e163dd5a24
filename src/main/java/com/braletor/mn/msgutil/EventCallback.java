/*
 * Callback with a single onEvent method that takes no arguments.
 */
package com.braletor.mn.msgutil;

public interface EventCallback {

  void onEvent();

}
