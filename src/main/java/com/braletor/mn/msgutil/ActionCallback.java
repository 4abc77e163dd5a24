/*
 * Callback with a single onComplete method that takes no arguments.
 */
package com.braletor.mn.msgutil;

public interface ActionCallback {

  void onComplete();

}
