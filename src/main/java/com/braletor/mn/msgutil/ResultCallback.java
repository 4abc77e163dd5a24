/*
 * Callback with a single onResult method that takes no arguments.
 */
package com.braletor.mn.msgutil;

public interface ResultCallback {

  void onResult();

}
