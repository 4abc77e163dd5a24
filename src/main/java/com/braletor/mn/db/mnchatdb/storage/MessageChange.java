/*
 * Describes one change to stored messages for listeners: the sender whose conversation changed, an
 * action string such as insert, update or delete, the affected records, and a counter that
 * MessageStorage adjusts.
 */
package com.braletor.mn.db.mnchatdb.storage;

import java.util.ArrayList;

public class MessageChange {
    public int senderId;
    public String action;
    public ArrayList<MsgDbRecord> messages = new ArrayList<MsgDbRecord>();
    public int changeCount;

    public MessageChange(int senderId, String action, MsgDbRecord msgInfo, int count) {
        this.senderId = senderId;
        this.action = action;
        this.changeCount = count;
        if (msgInfo != null) {
            messages.add(msgInfo);
        }
    }

    public MessageChange(int senderId, String action, MsgDbRecord msgInfo) {
        this(senderId, action, msgInfo, 0);
    }

    /**
     * True only for a non-null record with isSend 0 and status 3; insert raises changeCount for
     * such records.
     */
    boolean isPendingSend(MsgDbRecord msgInfo) {
        return (msgInfo != null && msgInfo.getIsSend() == 0 && msgInfo.getStatus() == 3);
    }
}
