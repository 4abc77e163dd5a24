package com.braletor.mn.db.mnchatdb;

/**
 * Told when the per-account chat database opens, closes or is upgraded.
 */
public interface StorageListener {
   void notifyOpen();

   void notifyClose();

   void notifyUpgrade();
}
