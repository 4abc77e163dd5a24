/*
 * Stores chat messages in the SQLite table message and queries them per sender for paging, unread
 * counts, drafts and conversation lists. Each insert takes its msgId from a MessageTable counter
 * that the constructor seeds from the largest stored id. Every successful write calls
 * notifyAllTables and hands a MessageChange to a StorageDispatcher, which passes it to
 * MessageListener callbacks; inserts made while batching is set are instead merged per sender in
 * pendingChanges. Cursor-returning queries leave closing the cursor to the caller.
 */
package com.braletor.mn.db.mnchatdb.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.braletor.mn.db.mnchatdb.MiniChatDatabase;
import com.braletor.mn.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

public class MessageStorage extends StorageNotifier {
    /**
     * Each statement uses IF NOT EXISTS, so running them again on an existing database does not
     * fail.
     */
    public static final String[] CREATE_SQL = new String[]{
            "CREATE TABLE IF NOT EXISTS message ( "
                    + "msgId INTEGER PRIMARY KEY, "
                    + "status INT, "
                    + "isSend INT, "
                    + "senderId INT, "
                    + "senderUserName TEXT, "
                    + "senderNickname TEXT, "
                    + "senderAvatar TEXT, "
                    + "senderTime INTEGER, "
                    + "msgType INT, "
                    + "msgInfo TEXT, "
                    + "imgPath TEXT, "
                    + "lvbuffer BLOB )",
            "CREATE INDEX IF NOT EXISTS  messageIdIndex ON message ( msgId )",
            "CREATE INDEX IF NOT EXISTS  messageSenderIdIndex ON message ( senderId )",
            "CREATE INDEX IF NOT EXISTS  messageSenderIdStatusIndex ON message ( senderId,status )",
            "CREATE INDEX IF NOT EXISTS  messageSenderTimeIndex ON message ( senderTime )",
            "CREATE INDEX IF NOT EXISTS  messageSenderSenderIdTimeIndex ON message ( senderId,senderTime )",
            "CREATE INDEX IF NOT EXISTS  messageSendSenderTimeIndex ON message ( status,isSend,senderTime )",
    };

    private final MiniChatDatabase db;  //数据管理
    private List<MessageTable> tables;  //配置表
    /**
     * Dispatches queued MessageChange events to listeners, with this storage passed as the source.
     */
    private final EventDispatcher<MessageListener, MessageChange> batch = new StorageDispatcher(this);
    private boolean batching = false;
    /**
     * Keyed by senderId, so all inserts for one sender during batching merge into a single change.
     */
    private Map<Integer, MessageChange> pendingChanges = new HashMap<Integer, MessageChange>();    //存和会话通知的改变

    /**
     * Registers one table covering ids 1 to 1000000 and seeds its counter from the largest stored
     * msgId, so new ids do not reuse existing ones.
     */
    public MessageStorage(MiniChatDatabase db) {
        super();
        this.db = db;

        if (tables == null) {
            tables = new LinkedList<MessageTable>();
        }
        tables.clear();

        //配置表
        tables.add(new MessageTable(1, "message", 1, 1000000));
        //查询表最大消息ID
        for (int i = 0; i < tables.size(); i++) {
            Cursor cursor = this.db.rawQuery("select max(msgid) from " + tables.get(i).getTableName(), null);
            if (cursor.moveToFirst()) {
                int nextId = cursor.getInt(0);
                // Example: a stored maximum of 41 sets the next id to 42; an empty table gives
                // NULL, which getInt returns as 0, so the counter stays at 1.
                if (nextId >= tables.get(i).getNextId()) {
                    tables.get(i).setNextId(nextId + 1);
                }
            }
            cursor.close();
            Logger.info("MiniMsg.MsgInfoStorage", "loading new msg id:" + tables.get(i).getNextId());
        }
    }

    /**
     * Flushes the dispatcher immediately whenever addEvent returns true.
     */
    private void queueChange(MessageChange change) {
        if (batch.addEvent(change)) {
            batch.flush();
        }
    }

    /**
     * Looks in the table whose id range holds msgId; when no row matches, an unfilled MsgDbRecord
     * is returned rather than null.
     */
    public MsgDbRecord getByMsgId(long msgId) { //msgId:消息ID  获取MsgInfo
        MsgDbRecord msgInfo = new MsgDbRecord();
        //按消息ID查询记录
        Cursor cursor = db.query(tableForMsgId(msgId), null, "msgId=?", new String[]{"" + msgId}, null, null, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst(); //首索引
            msgInfo.readFromCursor(cursor); //读入记录
        }
        cursor.close();
        return msgInfo;
    }

    /**
     * 根据发送人ID和消息时间，获取最近的一条消息
     */
    public MsgDbRecord getLatestBySender(int senderId) {
        // Returns null for senderId 0, an unfilled record when the sender has no rows, and
        // otherwise the row with the largest senderTime.
        MsgDbRecord msgInfo = null;
        if (senderId != 0) {
            msgInfo = new MsgDbRecord();

            String sql = "select * from " + getTableName()
                    + " where senderId = " + senderId
                    + "  " +
                    "order by senderTime DESC limit 1";

            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                msgInfo.readFromCursor(cursor);
            }
            cursor.close();
        }
        return msgInfo;

    }

    /**
     * Counts rows with isSend 0 and a status other than 6 across all senders, taking the count
     * from the cursor.
     */
    public int countUnread() {
        final Cursor cursor = db.query(getTableName(), null, "isSend=? AND status!=?",
                new String[]{"0", "6"}, null, null, null);
        int counter = cursor.getCount();
        cursor.close();
        return counter;
    }

    public void markSendingAsFailed() {    //标记会话发送失败
        Assert.assertTrue(tables != null);

        // Sender ids are collected before the update, because afterwards no status 1 rows remain;
        // the set keeps one entry per sender and id 0 is skipped.
        HashSet<Integer> talks = new HashSet<Integer>();
        for (int i = 0; i < tables.size(); i++) {
            final String sql1 = "select senderId from " + tables.get(i).getTableName()
                    + " where status=1";
            final Cursor cur1 = db.rawQuery(sql1, null);
            if (cur1.moveToFirst()) {
                for (; !cur1.isAfterLast(); ) {
                    final int userid = cur1.getInt(0);
                    cur1.moveToNext();
                    if (userid != 0) {
                        talks.add(userid);
                    }
                }
            }
            cur1.close();

            final String sql = "update " + tables.get(i).getTableName() + " set status=5 where status=1";
            db.execSQL(sql);
        }

        // 给每个会话发送一次change
        for (int userid : talks) {
            notifyAllTables();
            queueChange(new MessageChange(userid, "update", null));
        }
    }

    public long insert(MsgDbRecord msgInfo) {
        // A senderId of 0 returns -1 before any id is consumed.
        if (msgInfo.getSenderId() != 0) {
            //得到表对象
            MessageTable table = getCurrentTable();
            Assert.assertTrue(table != null);

            //存储ID
            msgInfo.setMsgId(table.getNextId());
            // The counter advances before the insert, so when db.insert returns -1 that id is
            // still used up.
            table.advanceId();

            // Mark all fields for writing
            msgInfo.setDirtyFlags(0xFFFFFFFF);

            //存储到数据库
            ContentValues values = msgInfo.toContentValues();

            Logger.verbose("MiniMsg.MsgInfoStorage", "dkevent insert: senderId=" + msgInfo.getSenderId() + " localId=" + msgInfo.getMsgId() + " thr:" + Thread.currentThread().getId());

            if (db.insert(table.getTableName(), "msgId", values) != -1) {

                // While batching, a second insert for sender 42 appends to that sender's existing
                // change instead of creating a new one.
                if (batching) {
                    // Generate change notification in batch mode
                    MessageChange change = null;
                    if (pendingChanges.containsKey(msgInfo.getSenderId())) {
                        change = pendingChanges.get(msgInfo.getSenderId());
                    }

                    if (change == null) {
                        change = new MessageChange(msgInfo.getSenderId(), "insert", msgInfo);
                    } else {
                        change.messages.add(msgInfo);
                    }
                    // changeCount rises by one per inserted record with isSend 0 and status 3, so
                    // three such inserts in one batch give 3.
                    if (change.isPendingSend(msgInfo)){
                        change.changeCount ++;
                    }

                    pendingChanges.put(msgInfo.getSenderId(), change);
                } else {
                    MessageChange change = new MessageChange(msgInfo.getSenderId(), "insert", msgInfo);
                    if (change.isPendingSend(msgInfo)){
                        change.changeCount ++;
                    }

                    // Outside batching, each insert notifies immediately with a single-record
                    // change.
                    notifyAllTables();
                    //通知消息变化监听
                    queueChange(change);
                }
                // 返回插入的ID
                return msgInfo.getMsgId();
            }
        }

        return -1;
    }

    public int deleteByMsgId(long msgId) {

        // The record is read before deleting because its senderId is needed for the change event
        // once the row is gone.
        final MsgDbRecord info = getByMsgId(msgId);
        final int userId = info.getSenderId();

        final int ret = db.delete(tableForMsgId(msgId), "msgId=?", new String[]{"" + msgId});
        if (ret != 0) {
            notifyAllTables();
            queueChange(new MessageChange(userId, "delete", null));
        }
        return ret;
    }

    public int deleteDraftsBySender(int userId) {
        // Removes only the sender's status 7 rows, which are the rows getDraft returns.
        final int ret = db.delete("message", "senderId=? and status=?", new String[]{"" + userId, "7"});
        if (ret != 0) {
            notifyAllTables();
            queueChange(new MessageChange(userId, "delete", null));
        }
        return ret;
    }

    public int deleteBySender(int userId) {
        // Removes every row of the sender, status 7 rows included.
        final int ret = db.delete(getTableName(), "senderId=?", new String[]{"" + userId});
        if (ret != 0) {
            notifyAllTables();
            queueChange(new MessageChange(userId, "delete", null));
        }
        return ret;
    }

    public void updateByMsgId(long msgId, MsgDbRecord msgInfo) {
        final ContentValues values = msgInfo.toContentValues();
        // The row is chosen by the msgId argument, while the event takes its senderId from the
        // passed record.
        final int ret = db.update(tableForMsgId(msgId), values, "msgId=?", new String[]{"" + msgId});
        if (ret != 0) {
            notifyAllTables();
            queueChange(new MessageChange(msgInfo.getSenderId(), "update", msgInfo));
        }
    }

    public void markAsRead(MsgDbRecord msgInfo) { // 表示变更
        // Records already at status 2 are left unchanged, so repeated calls write and notify only
        // once.
        if (msgInfo != null && msgInfo.getStatus() != 2) {
            msgInfo.setStatus(2);

            final String tableName = tableForMsgId(msgInfo.getMsgId());
            if (tableName != null && tableName.length() > 0) {
                final ContentValues values = msgInfo.toContentValues();
                final int ret = db.update(tableName, values, "msgId=?", new String[]{"" + msgInfo.getMsgId()});
                if (ret != 0) {
                    notifyAllTables();
                    // This change carries a count of -1, unlike the 0 that other update events
                    // pass.
                    queueChange(new MessageChange(msgInfo.getSenderId(), "update", msgInfo, -1));
                }
            }
        }
    }

    public void markAsFailed(MsgDbRecord msgInfo) { // 表示变更
        // Sets status 5 unless the record is at status 2, then writes it and queues an update with
        // count -1, as markAsRead does.
        if (msgInfo != null && msgInfo.getStatus() != 2) {
            msgInfo.setStatus(5);

            final String tableName = tableForMsgId(msgInfo.getMsgId());
            if (tableName != null && tableName.length() > 0) {
                final ContentValues values = msgInfo.toContentValues();
                final int ret = db.update(tableName, values, "msgId=?", new String[]{"" + msgInfo.getMsgId()});
                if (ret != 0) {
                    notifyAllTables();
                    queueChange(new MessageChange(msgInfo.getSenderId(), "update", msgInfo, -1));
                }
            }
        }
    }

    public int markReceivedAsRead(int userId) {  //将该用户收到的消息标记为已读
        final ContentValues values = new ContentValues();
        values.put("status", 6);
        // Only incoming rows (isSend 0) not yet at status 6 are touched, so the returned number is
        // how many rows changed; one update event follows when any did.
        final int ret = db.update(getTableName(), values, "senderId=? AND isSend=? AND status!=? ",
                new String[]{"" + userId, "0", "6"});
        if (ret != 0) {
            notifyAllTables();
            queueChange(new MessageChange(userId, "update", null));
        }
        return ret;
    }

    public Cursor getMsgCursor(int userId, int from) {   //查找ID 根据偏移值 查询剩下的
        // LIMIT -1 means no row limit in SQLite, so from only skips rows: from 20 returns
        // everything after the first 20 non-status-7 rows in msgId order.
        final String sql = "SELECT * FROM " + getTableName() + " WHERE senderId=" + userId
                + " AND status!=7 ORDER BY msgId ASC LIMIT -1 OFFSET " + from;
        Logger.debug("MiniMsg.MsgInfoStorage", "getCursor talk:" + userId + " from:" + from + " [" + sql + "]");
        return db.rawQuery(sql, null);
    }

    public Cursor queryMsgPage(int userId, long topId, long history, int count, int from, boolean lessOrEqual) {
        final String sql1 = "SELECT * FROM " + getTableName()
                + " WHERE senderId= " + userId
                + " AND status!=7 AND ";

        String sql = sql1;
        // With lessOrEqual, history is ignored; otherwise the inclusive range topId to history
        // applies. Rows sort ascending, so count 20, from 0 and topId 100 return the oldest 20
        // rows at or below 100, not the 20 nearest it.
        if (lessOrEqual) {
            sql += "msgId <= " + topId;
        } else {
            sql += "msgId >= " + topId
                    + " AND msgId <= " + history;
        }

        sql += " ORDER BY msgId ASC LIMIT " + count + " OFFSET " + from;
        Logger.debug("MiniMsg.MsgInfoStorage", "get cursor: " + sql);

        return db.rawQuery(sql, null);
    }

    public Cursor getUnreadCursor(int userId) {  //获得没有读消息
        // Incoming rows of one sender, excluding statuses 6 and 7.
        final Cursor cursor = db.query(getTableName(), null, "isSend=? AND senderId=? AND status!=? and status!=?",
                new String[]{"0", "" + userId, "6", "7"}, null, null, null);
        return cursor;
    }

    public MsgDbRecord getDraft(int userId) {
        // ORDER BY and limit ride inside the selection string; this works because query appends it
        // after WHERE while its own groupBy, having, orderBy and limit arguments stay null.
        // Returns null when the sender has no status 7 row.
        MsgDbRecord draft = null;
        //获得draft的语句
        final Cursor cursor = db.query(getTableName(), null, "senderId=? AND status=? ORDER BY senderTime DESC  limit 1",
                new String[]{"" + userId, "7"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                draft = new MsgDbRecord();
                draft.readFromCursor(cursor);
            }
            cursor.close();
        }
        return draft;
    }

    public Cursor getConversationList() {
        // 每个会话一行，附带草稿内容
        final String sql = "SELECT P.msgId,P.status,P.isSend,P.senderUserName,P.senderNickname,P.senderAvatar,P.senderTime,P.msgType,P.imgPath,P.lvbuffer, P.msgInfo,P.senderId,"
                + "(SELECT msgInfo FROM message S WHERE S.senderId=P.senderId and S.status = 7) AS draftInfo FROM message P GROUP BY P.senderId ORDER BY P.msgId DESC";
        // Groups all rows by senderId so each conversation yields one row, and the scalar subquery
        // adds the msgInfo of that sender's status 7 row as draftInfo, or NULL when there is none.
        return db.rawQuery(sql, null);
    }

    public Cursor getPlaceholderCursor() {
        Assert.assertTrue(tables.size() > 0);
        // Insert never hands out -1 because the id range starts at 1, so this gives an empty
        // cursor that still carries the table's columns.
        return db.query(tables.get(0).getTableName(), null, "msgId=?", new String[]{"-1"}, null, null, null);
    }

    public int countBySender(int userId) {
        final String sql = "SELECT COUNT(*) FROM " + getTableName() + " WHERE senderId=" + userId;
        final Cursor cursor = db.rawQuery(sql, null);
        int count = 0;
        // COUNT(*) always yields exactly one row, so moveToLast lands on it and a sender with no
        // messages gives 0.
        if (cursor.moveToLast()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public int countBeforeOrAfter(int userId, long msgId, boolean before) {
        String sql = "SELECT COUNT(*) FROM " + getTableName() + " WHERE senderId=" + userId + " AND msgId";

        // Both bounds are inclusive and status 7 rows count too: for msgIds 5, 8 and 12, msgId 8
        // gives 2 before and 2 after.
        if (before) {
            sql += " <=" + msgId;
        } else {
            sql += " >=" + msgId;
        }

        final Cursor cursor = db.rawQuery(sql, null);
        int count = 0;
        if (cursor.moveToLast()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    private String getTableName() {
        return getCurrentTable().getTableName();
    }

    private MessageTable findTable(String tableName) {
        Assert.assertTrue(tableName != null && tableName.length() > 0);
        for (int i = 0; i < tables.size(); i++) {
            if (tableName.equals(tables.get(i).getTableName())) {
                return tables.get(i);
            }
        }
        // A name not among the configured tables fails the junit assertion, which throws
        // AssertionFailedError, so this null return is not reached.
        Assert.assertTrue(false);
        return null;
    }

    private MessageTable getCurrentTable() {
        return findTable(MsgDbRecord.getTableName());
    }

    /**
     * Returns the first table whose range contains msgId, or null when none does, for example for
     * 0 or anything above 1000000.
     */
    private String tableForMsgId(long msgId) {
        for (int i = 0; i < tables.size(); i++) {
            if (tables.get(i).inRange(msgId)) {
                return tables.get(i).getTableName();
            }
        }
        return null;
    }

    public List<MsgDbRecord> listByType(int userId, int type) {  //按消息类型查询该用户的消息
        final String sql = "SELECT * FROM " + getTableName() + " WHERE senderId=" + userId
                + " AND msgType = " + type;
        final Cursor cursor = db.rawQuery(sql, null);
        // Each matching row becomes its own record; the list is empty when the sender has no
        // messages of that type.
        List<MsgDbRecord> voiceList = new ArrayList<MsgDbRecord>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                MsgDbRecord msg = new MsgDbRecord();
                msg.readFromCursor(cursor);
                cursor.moveToNext();
                voiceList.add(msg);
            }
        }
        cursor.close();
        return voiceList;
    }
}
