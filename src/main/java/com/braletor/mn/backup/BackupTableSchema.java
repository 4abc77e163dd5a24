/*
 * Gives BackupMsgInfoStorage's table and index statements as this SessionInfo's create SQL.
 */
package com.braletor.mn.backup;

import com.braletor.mn.db.mnchatdb.SessionInfo;

final class BackupTableSchema implements SessionInfo {

  @Override
  public String[] getCreateSql() {
    return BackupMsgInfoStorage.SCHEMA_SQL;
  }

}
