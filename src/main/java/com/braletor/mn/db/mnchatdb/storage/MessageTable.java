/*
 * Tracks one message table's name, its allowed id range and the next id to hand out;
 * MessageStorage seeds nextId from stored rows and calls advanceId after each assignment.
 */
package com.braletor.mn.db.mnchatdb.storage;

import junit.framework.Assert;

class MessageTable {
    private String tableName;   //表名字
    private long nextId;        // 下一个可用的消息ID
    private long minId;         // 最小和最大范围值ID
    private long maxId;
    private int tableId;        //程序设置的ID

    public MessageTable(final int id, final String name, final long min, final long max) {
        Assert.assertTrue(name != null && name.length() > 0);
        Assert.assertTrue(max >= min);
        tableName = name;
        nextId = min;
        minId = min;
        maxId = max;
        tableId = id;
    }
    public String getTableName() {
        return tableName;
    }
    public long getNextId() {
        return nextId;
    }
    public void setNextId(final int id) {
        nextId = id;
    }
    public void advanceId() {
        nextId++;
        // The check runs after the increment, so handing out id 1000000 leaves nextId at 1000001
        // and fails the assertion.
        Assert.assertTrue(nextId >= minId && nextId <= maxId);
    }
    public boolean inRange(final long id) {
        return id >= minId && id <= maxId;
    }
}
