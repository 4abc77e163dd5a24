/*
 * Holds one row of the backupmsginfo table and turns it back into column values. load fills every
 * field from a cursor by column position, and toContentValues writes only the columns whose bit is
 * set in dirtyFlags. A new object has every bit set, so it writes all ten columns.
 * BackupMsgInfoStorage sets all bits again before inserting, and passes the object's current flags
 * through unchanged when updating.
 */
package com.braletor.mn.backup;

import android.content.ContentValues;
import android.database.Cursor;

public class BackupMsgInfo {

  private Long msgId;
  private int receivedMsgId;
  private int receivedId;
  public String senderUserName;
  public String senderNickname;
  public String senderAvatar;
  private int msgType;
  private String msgInfo;
  private long createTime;
  private long lastModifyTime;
  /**
   * One bit per column: 1 msgId, 2 receivedMsgId, 4 receivedId, 8 senderUserName, 16
   * senderNickname, 32 senderAvatar, 64 msgType, 128 msgInfo, 256 createTime, 512 lastmodifytime.
   * The setters never change it.
   */
  private int dirtyFlags;
  public BackupMsgInfo() {
    // Every bit is set, so toContentValues writes every column until setDirtyFlags narrows the
    // set.
    dirtyFlags = 0xffffffff;
    reset();
  }

  /**
   * Leaves dirtyFlags as it is, so a reset object still writes the same columns.
   */
  public void reset() {
    msgId = 0L;
    receivedMsgId = 0;
    receivedId = 0;
    senderUserName = "";
    senderNickname = "";
    senderAvatar = "";
    msgType = 0;
    msgInfo = "";
    createTime = 0;
    lastModifyTime = 0;
  }

  // Column order follows the SELECT list used by BackupMsgInfoStorage
  public void load(Cursor cursor) {
    // The cursor must list sender avatar, nickname and user name in that order at positions 3 to
    // 5. The table declares them in a different order, so callers must name the columns rather
    // than select all.
    setMsgId(cursor.getLong(0));
    setReceivedMsgId(cursor.getInt(1));
    setReceivedId(cursor.getInt(2));
    setSenderAvatar(cursor.getString(3));
    setSenderNickname(cursor.getString(4));
    setSenderUserName(cursor.getString(5));
    setMsgType(cursor.getInt(6));
    setMsgInfo(cursor.getString(7));
    setCreateTime(cursor.getLong(8));
    setLastModifyTime(cursor.getLong(9));
  }

  /**
   * With flags 2 | 128, only receivedMsgId and msgInfo are put. A null sender string is replaced
   * by an empty string in the field itself before it is put. msgInfo gets no such replacement.
   */
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    if ((dirtyFlags & 1) != 0) {
      values.put("msgId", getMsgId());
    }
    if ((dirtyFlags & 2) != 0) {
      values.put("receivedMsgId", getReceivedMsgId());
    }
    if ((dirtyFlags & 4) != 0) {
      values.put("receivedId", getReceivedId());
    }
    if ((dirtyFlags & 8) != 0) {
      if (senderUserName == null) {
        senderUserName = "";
      }
      values.put("senderUserName", senderUserName);
    }
    if ((dirtyFlags & 16) != 0) {
      if (senderNickname == null) {
        senderNickname = "";
      }
      values.put("senderNickname", senderNickname);
    }
    if ((dirtyFlags & 32) != 0) {
      if (senderAvatar == null) {
        senderAvatar = "";
      }
      values.put("senderAvatar", senderAvatar);
    }
    if ((dirtyFlags & 64) != 0) {
      values.put("msgType", getMsgType());
    }
    if ((dirtyFlags & 128) != 0) {
      values.put("msgInfo", getMsgInfo());
    }
    if ((dirtyFlags & 256) != 0) {
      values.put("createTime", getCreateTime());
    }
    if ((dirtyFlags & 512) != 0) {
      values.put("lastmodifytime", getLastModifyTime());
    }
    return values;
  }

  public void setDirtyFlags(int dirtyFlags) {
    this.dirtyFlags = dirtyFlags;
  }

  public void setMsgId(Long msgId) {
    this.msgId = msgId;
  }

  public Long getMsgId() {
    return msgId;
  }

  public void setReceivedMsgId(int receivedMsgId) {
    this.receivedMsgId = receivedMsgId;
  }

  public int getReceivedMsgId() {
    return receivedMsgId;
  }

  public void setReceivedId(int receivedId) {
    this.receivedId = receivedId;
  }

  public int getReceivedId() {
    return receivedId;
  }

  public void setSenderUserName(String senderUserName) {
    this.senderUserName = senderUserName;
  }

  public void setSenderNickname(String senderNickname) {
    this.senderNickname = senderNickname;
  }

  public void setSenderAvatar(String senderAvatar) {
    this.senderAvatar = senderAvatar;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgInfo(String msgInfo) {
    this.msgInfo = msgInfo;
  }

  public String getMsgInfo() {
    return msgInfo;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public long getCreateTime() {
    return createTime;
  }

  public void setLastModifyTime(long lastModifyTime) {
    this.lastModifyTime = lastModifyTime;
  }

  public long getLastModifyTime() {
    return lastModifyTime;
  }
}
