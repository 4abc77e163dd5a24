/*
 * Creates, reads and writes the backupmsginfo table through a MiniChatDatabase. New rows take
 * their msgId from a static counter, which the constructor seeds from the largest stored id. Rows
 * of msgType 1 are found and deleted by receivedMsgId alone. Rows of msgType 2 need both
 * receivedMsgId and receivedId. Each write that changes at least one row calls notifyAllTables.
 */
package com.braletor.mn.backup;

import android.content.ContentValues;
import android.database.Cursor;

import com.braletor.mn.db.mnchatdb.MiniChatDatabase;
import com.braletor.mn.db.mnchatdb.storage.StorageNotifier;
import com.braletor.mn.util.Logger;

public class BackupMsgInfoStorage extends StorageNotifier {

  /**
   * Returned by BackupTableSchema.getCreateSql. It holds the table and an index on msgId. IF NOT
   * EXISTS lets both statements run again without error.
   */
  public final static String[] SCHEMA_SQL = new String[] {

  "CREATE TABLE IF NOT EXISTS"
      + " backupmsginfo ( msgId long  PRIMARY KEY , receivedMsgId int  , receivedId int  , msgType int  , senderNickname text  , senderUserName text  , senderAvatar text  , msgInfo text  , createTime long  , lastmodifytime long  ) ",
      "CREATE INDEX IF NOT EXISTS  backmsginfomsgidindex ON backupmsginfo ( msgId )",
  };

  private MiniChatDatabase db;
  /**
   * Static, so all instances share it, and each new instance reseeds it.
   */
  private static Long nextMsgId = 1L;

  public BackupMsgInfoStorage(MiniChatDatabase database) {
    db = database;
    // Ascending order puts the largest msgId in the last row, and column 0 is msgId because no
    // column list is given. With a largest id of 41, the next id becomes 42. An empty table leaves
    // the counter unchanged.
    Cursor cursor = db.query("backupmsginfo", null, null, null, null, null, "msgId ASC ");
    if ((cursor.getCount() > 0) && cursor.moveToLast()) {
      nextMsgId = cursor.getLong(0) + 1;
    }
    Logger.info("MiniMsg.BackMsgInfoStorage", "loading new backup msg id:" + nextMsgId);
    cursor.close();
  }

  public boolean insert(BackupMsgInfo msginfo) {
    if (msginfo == null) {
      return false;
    }
    // The id is taken before the counter advances. The counter stays advanced even when the insert
    // fails.
    Long id = nextMsgId;
    nextMsgId = ((nextMsgId).longValue() + 1);
    msginfo.setMsgId(id);

    msginfo.setDirtyFlags(0xffffffff);
    ContentValues cv = msginfo.toContentValues();
    // A result of -1 is treated as failure, and then no notification is sent.
    if ((int) db.insert("backupmsginfo", "msgId", cv) != -1) {
      notifyAllTables();
      return true;
    }

    return false;
  }

  public BackupMsgInfo getByReceivedIds(int receivedMsgId, int receivedId) {
    BackupMsgInfo result = null;
    // The column list follows the order that BackupMsgInfo.load reads. Both ids are ints, so the
    // concatenated SQL holds only digits. Only the first matching row is returned, and null is
    // returned if none matches.
    final String httpRequestSql =
        "SELECT msgId, receivedMsgId, receivedId, senderAvatar, senderNickname, senderUserName, msgType, msgInfo, createTime, lastmodifytime from backupmsginfo where msgType=2 and receivedMsgId="
            + receivedMsgId + " and receivedId=" + receivedId;

    Cursor cursor = db.rawQuery(httpRequestSql, (String[]) null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = new BackupMsgInfo();
        result.load(cursor);
      }
      cursor.close();
    }

    return result;
  }

  public BackupMsgInfo getByReceivedMsgId(int receivedMsgId) {
    BackupMsgInfo result = null;
    final String httpRequestSql =
        "SELECT msgId, receivedMsgId, receivedId, senderAvatar, senderNickname, senderUserName, msgType, msgInfo, createTime, lastmodifytime from backupmsginfo where msgType=1 and receivedMsgId="
            + receivedMsgId;

    Cursor cursor = db.rawQuery(httpRequestSql, (String[]) null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        result = new BackupMsgInfo();
        result.load(cursor);
      }
      cursor.close();
    }

    return result;
  }

  /**
   * Only the columns flagged in msgInfo's dirtyFlags are updated. If msgId's bit is set, the row's
   * msgId is also overwritten with msgInfo's own value.
   */
  public void updateByMsgId(Long msgId, BackupMsgInfo msgInfo) {

    ContentValues values = msgInfo.toContentValues();
    int result = db.update("backupmsginfo", values, "msgId=?", new String[] {
      msgId + ""
    });

    if (result != 0) {
      notifyAllTables();
    }
  }

  /**
   * Matches only msgType 1 rows. It returns true when at least one row was removed.
   */
  public boolean deleteByReceivedMsgId(int receivedMsgId) {
    int result = db.delete("backupmsginfo", "msgType=? and receivedMsgId=?", new String[] {
        "1", receivedMsgId + ""
    });
    if (result > 0) {
      notifyAllTables();
      return true;
    }
    return false;
  }

  /**
   * Matches only msgType 2 rows with both ids equal.
   */
  public boolean deleteByReceivedIds(int receivedMsgId, int receivedId) {
    int result = db.delete("backupmsginfo", "msgType=? and receivedMsgId=? and receivedId=?",
        new String[] {
            "2", receivedMsgId + "", receivedId + ""
        });
    if (result > 0) {
      notifyAllTables();
      return true;
    }
    return false;
  }

}
