/*
 * Maps one chat message between Java fields and a twelve-column table, in both directions.
 * buildTableInfo describes the columns. readFromCursor, readFromMap and readFromEntity fill the
 * fields from a database row, a key-value map or a history entity, while toContentValues and toMap
 * produce column values for writing. Map keys equal the column names, including lowercase
 * "lvbuffer", so toMap output can be read back by readFromMap. serialInfo and forwardFlags have no
 * columns of their own and are stored only inside the lvbuffer blob built by encodeLvBuffer.
 */
package com.braletor.mn.db.mnchatdb.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.braletor.mn.db.mnchatdb.storage.StorageRecord;
import com.braletor.mn.db.mnchatdb.storage.TableInfo;
import com.braletor.mn.model.Entity;
import com.braletor.mn.model.IMHistoryMsgInfo;
import com.braletor.mn.model.PhotoUrl;
import com.braletor.mn.platformtools.ByteStreamWriter;
import com.braletor.mn.util.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseMsgRecord extends StorageRecord {
    /**
     * Zero-length array created once in the static block and shared through this constant.
     */
    public static final String[] EMPTY_STRING_ARRAY;

    /**
     * Boxed, so it can be unset; toContentValues and toMap unbox it and throw NullPointerException
     * while it is null.
     */
    public Long msgId;
    public int status;
    public int isSend;
    public int senderId;
    public String senderUserName;
    public String senderNickname;
    public String senderAvatar;

    public long senderTime;
    public int msgType;
    public String msgInfo;
    public String imgPath;
    /**
     * Stored in the column spelled "lvbuffer"; holds serialInfo and forwardFlags once
     * encodeLvBuffer has run.
     */
    public byte[] lvBuffer;
    public String serialInfo;
    public int forwardFlags;

    static {
        String[] arr = new String[0];
        EMPTY_STRING_ARRAY = arr;
    }

    /**
     * Fills columnNames in table order and records each column's SQL type. createSql gets only the
     * comma-separated column definitions, starting " msgId LONG PRIMARY KEY , " and ending "
     * lvbuffer BLOB" with no trailing comma.
     */
    public static TableInfo buildTableInfo(Class<?> cls) {
        TableInfo tableInfo = new TableInfo();
        // Must equal the number of columns below, because columnNames is indexed 0 to 11 and a
        // thirteenth column would overflow it.
        int fieldCount = 12;
        tableInfo.fields = new Field[fieldCount];
        tableInfo.columnNames = new String[fieldCount];

        StringBuilder sb = new StringBuilder();
        tableInfo.columnNames[0] = "msgId";
        tableInfo.columnTypes.put("msgId", "LONG");
        // msgId is the only primary key; the TEXT columns below default to an empty string, and
        // the numeric and blob columns have no default.
        sb.append(" msgId LONG PRIMARY KEY ").append(", ");
        tableInfo.primaryKey = "msgId";

        tableInfo.columnNames[1] = "status";
        tableInfo.columnTypes.put("status", "INTEGER");
        sb.append(" status INTEGER").append(", ");

        tableInfo.columnNames[2] = "isSend";
        tableInfo.columnTypes.put("isSend", "INTEGER");
        sb.append(" isSend INTEGER").append(", ");

        tableInfo.columnNames[3] = "senderId";
        tableInfo.columnTypes.put("senderId", "INTEGER");
        sb.append(" senderId INTEGER").append(", ");

        tableInfo.columnNames[4] = "senderUserName";
        tableInfo.columnTypes.put("senderUserName", "TEXT");
        sb.append(" senderUserName TEXT default '' ").append(", ");

        tableInfo.columnNames[5] = "senderNickname";
        tableInfo.columnTypes.put("senderNickname", "TEXT");
        sb.append(" senderNickname TEXT default '' ").append(", ");

        tableInfo.columnNames[6] = "senderAvatar";
        tableInfo.columnTypes.put("senderAvatar", "TEXT");
        sb.append(" senderAvatar TEXT default '' ").append(", ");

        tableInfo.columnNames[7] = "senderTime";
        tableInfo.columnTypes.put("senderTime", "LONG");
        sb.append(" senderTime LONG").append(", ");

        tableInfo.columnNames[8] = "msgType";
        tableInfo.columnTypes.put("msgType", "INTEGER");
        sb.append(" msgType INTEGER").append(", ");

        tableInfo.columnNames[9] = "msgInfo";
        tableInfo.columnTypes.put("msgInfo", "TEXT");
        sb.append(" msgInfo TEXT default '' ").append(", ");

        tableInfo.columnNames[10] = "imgPath";
        tableInfo.columnTypes.put("imgPath", "TEXT");
        sb.append(" imgPath TEXT default '' ").append(", ");

        // The column name is lowercase "lvbuffer" while the field is lvBuffer; every read and
        // write in this file uses the lowercase key.
        tableInfo.columnNames[11] = "lvbuffer";
        tableInfo.columnTypes.put("lvbuffer", "BLOB");
        sb.append(" lvbuffer BLOB");

        tableInfo.createSql = sb.toString();
        return tableInfo;
    }

    /**
     * Copies only the columns the cursor has, because getColumnIndex returns -1 for a missing
     * column and that field then keeps its current value. A query selecting just msgId and status
     * updates only those two fields. The cursor must already be positioned on a row.
     */
    public void readFromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex("msgId");
        if (index >= 0) {
            this.msgId = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("status");
        if (index >= 0) {
            this.status = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("isSend");
        if (index >= 0) {
            this.isSend = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("senderId");
        if (index >= 0) {
            this.senderId = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("senderUserName");
        if (index >= 0) {
            this.senderUserName = cursor.getString(index);
        }

        index = cursor.getColumnIndex("senderNickname");
        if (index >= 0) {
            this.senderNickname = cursor.getString(index);
        }

        index = cursor.getColumnIndex("senderAvatar");
        if (index >= 0) {
            this.senderAvatar = cursor.getString(index);
        }

        index = cursor.getColumnIndex("senderTime");
        if (index >= 0) {
            this.senderTime = cursor.getLong(index);
        }

        index = cursor.getColumnIndex("msgType");
        if (index >= 0) {
            this.msgType = cursor.getInt(index);
        }

        index = cursor.getColumnIndex("msgInfo");
        if (index >= 0) {
            this.msgInfo = cursor.getString(index);
        }

        index = cursor.getColumnIndex("imgPath");
        if (index >= 0) {
            this.imgPath = cursor.getString(index);
        }

        index = cursor.getColumnIndex("lvbuffer");
        if (index >= 0) {
            this.lvBuffer = cursor.getBlob(index);
        }
    }

    /**
     * Reads only keys present in the map. msgId goes through toString and Long.valueOf, so an
     * Integer, Long or numeric string all work. Other entries are cast directly and must be
     * exactly Integer, Long, String or byte[] as toMap produces them, or a ClassCastException
     * follows. A key mapped to null leaves String and blob fields null but throws
     * NullPointerException for msgId and the numeric fields.
     */
    public void readFromMap(Map<String, Object> map) {
        if (map.containsKey("msgId")) {
            this.msgId = Long.valueOf(map.get("msgId").toString());
        }
        if (map.containsKey("status")) {
            this.status = ((Integer) map.get("status")).intValue();
        }
        if (map.containsKey("isSend")) {
            this.isSend = ((Integer) map.get("isSend")).intValue();
        }
        if (map.containsKey("senderId")) {
            this.senderId = ((Integer) map.get("senderId")).intValue();
        }
        if (map.containsKey("senderUserName")) {
            this.senderUserName = (String) map.get("senderUserName");
        }
        if (map.containsKey("senderNickname")) {
            this.senderNickname = (String) map.get("senderNickname");
        }
        if (map.containsKey("senderAvatar")) {
            this.senderAvatar = (String) map.get("senderAvatar");
        }
        if (map.containsKey("senderTime")) {
            this.senderTime = ((Long) map.get("senderTime")).longValue();
        }
        if (map.containsKey("msgType")) {
            this.msgType = ((Integer) map.get("msgType")).intValue();
        }
        if (map.containsKey("msgInfo")) {
            this.msgInfo = (String) map.get("msgInfo");
        }
        if (map.containsKey("imgPath")) {
            this.imgPath = (String) map.get("imgPath");
        }
        if (map.containsKey("lvbuffer")) {
            this.lvBuffer = (byte[]) map.get("lvbuffer");
        }
    }

    /**
     * The entity must be an IMHistoryMsgInfo, or the cast throws ClassCastException. status,
     * isSend and lvBuffer are left untouched. imgPath comes from the first photo only and keeps
     * its current value when the photo list is null or empty.
     */
    public void readFromEntity(Entity entity) {
        IMHistoryMsgInfo historyInfo = (IMHistoryMsgInfo) entity;
        this.msgId = (long) historyInfo.getMsgId();
        this.senderId = historyInfo.getSenderId();
        this.senderUserName = historyInfo.getSenderUserName();
        this.senderNickname = historyInfo.getSenderNickname();
        this.senderAvatar = historyInfo.getSenderAvatar();
        this.senderTime = historyInfo.getSenderTime();
        this.msgType = historyInfo.getMsgType();
        this.msgInfo = historyInfo.getMsgInfo();
        if (historyInfo.getPhotoList() != null && historyInfo.getPhotoList().size() > 0) {
            this.imgPath = ((PhotoUrl) historyInfo.getPhotoList().get(0)).getPhotoUrl();
        }
    }

    /**
     * msgId must be set. Each null string field is replaced by "" on the record itself before
     * being written, matching the column defaults. lvBuffer is written as it stands, null
     * included, without re-encoding serialInfo or forwardFlags.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("msgId", this.msgId.longValue());
        cv.put("status", this.status);
        cv.put("isSend", this.isSend);
        cv.put("senderId", this.senderId);
        if (this.senderUserName == null) this.senderUserName = "";
        cv.put("senderUserName", this.senderUserName);
        if (this.senderNickname == null) this.senderNickname = "";
        cv.put("senderNickname", this.senderNickname);
        if (this.senderAvatar == null) this.senderAvatar = "";
        cv.put("senderAvatar", this.senderAvatar);
        cv.put("senderTime", this.senderTime);
        cv.put("msgType", this.msgType);
        if (this.msgInfo == null) this.msgInfo = "";
        cv.put("msgInfo", this.msgInfo);
        if (this.imgPath == null) this.imgPath = "";
        cv.put("imgPath", this.imgPath);
        cv.put("lvbuffer", this.lvBuffer);
        return cv;
    }

    /**
     * Applies the same values and null-to-empty rule as toContentValues, boxed as Long, Integer,
     * String and byte[]. These are exactly the types readFromMap casts to.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msgId", this.msgId.longValue());
        map.put("status", this.status);
        map.put("isSend", this.isSend);
        map.put("senderId", this.senderId);
        if (this.senderUserName == null) this.senderUserName = "";
        map.put("senderUserName", this.senderUserName);
        if (this.senderNickname == null) this.senderNickname = "";
        map.put("senderNickname", this.senderNickname);
        if (this.senderAvatar == null) this.senderAvatar = "";
        map.put("senderAvatar", this.senderAvatar);
        map.put("senderTime", this.senderTime);
        map.put("msgType", this.msgType);
        if (this.msgInfo == null) this.msgInfo = "";
        map.put("msgInfo", this.msgInfo);
        if (this.imgPath == null) this.imgPath = "";
        map.put("imgPath", this.imgPath);
        map.put("lvbuffer", this.lvBuffer);
        return map;
    }

    // Packs serialInfo and forwardFlags into the lvbuffer blob.
    protected final void encodeLvBuffer() {
        // The blob layout is serialInfo as a string followed by forwardFlags as an int, so a
        // reader must use that order. If writing fails, the error is logged and lvBuffer keeps its
        // previous contents.
        try {
            ByteStreamWriter byteStreamWriter = new ByteStreamWriter();
            byteStreamWriter.begin();
            byteStreamWriter.writeString(this.serialInfo);
            byteStreamWriter.writeInt(this.forwardFlags);
            this.lvBuffer = byteStreamWriter.toByteArray();
        } catch (Exception e) {
            Logger.e("MiniMsg.SDK.BaseMsgInfo", "get value failed");
            e.printStackTrace();
        }
    }
}
