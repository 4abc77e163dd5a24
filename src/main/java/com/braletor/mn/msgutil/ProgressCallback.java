/*
 * Callback that receives an address, a connection id and a success flag.
 */
package com.braletor.mn.msgutil;

public interface ProgressCallback {

  void onProgress(String address, int connectionId, boolean success);

}
