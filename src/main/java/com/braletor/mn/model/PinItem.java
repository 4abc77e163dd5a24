/*
 * Holds one pinned message's id, type, message id, text and creation time as a plain bean. Unlike
 * the other models, it extends nothing and implements nothing, so it can be neither parcelled nor
 * serialised as it stands.
 */
package com.braletor.mn.model;

/**
 * A pinned message: a row of the Pins table.
 */
public class PinItem {

    private int id;
    private int type;
    /**
     * An int, while Header keeps msgId as a long.
     */
    private int msgId;
    private String msg;
    /**
     * A long that starts at 0 until set.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
