/*
 * Logs the name of each changed table through LogUtil. The held AccountStorage plays no part in
 * the logging.
 */
package com.braletor.mn.db.mnchatdb;

import com.braletor.mn.common.log.LogUtil;
import com.braletor.mn.db.mnchatdb.storage.TableChangeListener;

class StorageLogWriter implements TableChangeListener {
   final AccountStorage storage;
   
   StorageLogWriter(AccountStorage storage){
      this.storage = storage;
   }

   @Override
   public void onTableChanged(String tableName) {
      LogUtil.log(tableName);
   }

}
