/*
 * Relays open, close and upgrade notifications to the eventListener of the given AccountStorage.
 * The field is read on each call, so a listener set later is used, and a null listener makes the
 * notification do nothing.
 */
package com.braletor.mn.db.mnchatdb;

class ForwardingListener implements StorageListener {
   final AccountStorage storage;

   ForwardingListener(AccountStorage storage){
      this.storage = storage;
   }

   @Override
   public void notifyOpen() {
      if(storage.eventListener != null){
         storage.eventListener.onOpen();
      }
   }
   @Override
   public void notifyClose() {
      if(storage.eventListener != null){
         storage.eventListener.onClose();
      }
   }
   @Override
   public void notifyUpgrade() {
      if(storage.eventListener != null){
         storage.eventListener.onUpgrade();
      }
   }   

}
