/*
 * Carries the fields of a socket frame header: version, sequence, message id, cookie, type,
 * status, params, sender, user id, cmd and a second headers map. It is a plain Serializable bean,
 * not an Entity, so it has no parcel form. Its setters take any value, including null, with no
 * check.
 */
package com.braletor.mn.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Header of a socket frame. cookie and params start empty, never null: the encoder writes both.
 */
public class Header implements Serializable {
    /**
     * Fixed at 1 for Java serialisation; change it if fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private int version;
    private int sequence;
    /**
     * A long, unlike sequence and version, which are ints.
     */
    private long msgId;
    private String cookie = "";
    /**
     * type, status and cmd are single signed bytes, from -128 to 127. A value such as 200 cast to
     * byte becomes -56.
     */
    private byte type;
    private byte status;
    private Map<String, Object> params = new HashMap<String, Object>();
    private String sender;
    /**
     * userId is a String here, although the model classes keep user ids as ints.
     */
    private String userId;
    private byte cmd;
    /**
     * Unlike params, it gets no starting map, so getHeaders returns null until setHeaders is
     * called.
     */
    private Map<String, Object> headers;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Replaces the whole map rather than merging into it, and a null argument leaves params null.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}
