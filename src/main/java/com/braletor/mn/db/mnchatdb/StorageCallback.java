/*
 * Receives an AccountStorage at init, at readiness (flagging an upgrade) and at release.
 */
package com.braletor.mn.db.mnchatdb;

public interface StorageCallback {
   void onInit(AccountStorage storage);
   
   void onReady(AccountStorage storage, boolean isUpgrade);
   
   void onRelease(AccountStorage storage);
   
}
