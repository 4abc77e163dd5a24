/*
 * Supplies MessageStorage's CREATE_SQL array as the session's table-creation statements.
 */
package com.braletor.mn.db.mnchatdb;

import com.braletor.mn.db.mnchatdb.storage.MessageStorage;

final class TableNameProvider implements SessionInfo {

   @Override
   public String[] getCreateSql() {
      return MessageStorage.CREATE_SQL;
   }

}
