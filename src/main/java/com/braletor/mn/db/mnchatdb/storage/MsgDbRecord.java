/*
 * Message row with a column mask. dirtyFlags holds one bit per column, in table order from 0x1 for
 * msgId to 0x800 for lvbuffer, and toContentValues and toMap write only columns whose bit is set,
 * allowing partial updates. Before lvbuffer is written, serialInfo and forwardFlags are encoded
 * into it afresh. readFromCursor also turns a missing or NULL msgInfo into an empty string.
 */
package com.braletor.mn.db.mnchatdb.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.braletor.mn.db.mnchatdb.chat.ChatMsgRecord;
import com.braletor.mn.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class MsgDbRecord extends ChatMsgRecord {
    // Bit mask selecting which columns toContentValues and toMap write.
    private int dirtyFlags;

    public MsgDbRecord() {
        // -1 has every bit set, so a new record writes all twelve columns until setDirtyFlags
        // narrows the mask.
        this.dirtyFlags = -1;
        // New records start with status 1 rather than 0.
        this.status = 1;
    }

    /**
     * Each isMsgType check compares msgType with one literal value; the switch forms behave the
     * same as the == forms.
     */
    public boolean isMsgTypeTwo() {
        return this.msgType == 2;
    }

    public boolean isMsgTypeOne() {
        switch (this.msgType) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    public boolean isMsgTypeFour() {
        return this.msgType == 4;
    }

    public boolean isMsgTypeSix() {
        return this.msgType == 6;
    }

    public boolean isMsgTypeSeven() {
        return this.msgType == 7;
    }

    public boolean isMsgTypeZero() {
        switch (this.msgType) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    public boolean isMsgTypeFive() {
        return this.msgType == 5;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // Runs after the base read, so msgInfo is never null after a read, whether the column was
        // absent or held NULL.
        if (this.msgInfo == null) {
            this.msgInfo = "";
        }
    }

    @Override
    public ContentValues toContentValues() {
        // Unlike the base version, null strings are written as null rather than "". getMsgId
        // unboxes msgId, so bit 0x1 with a null msgId throws NullPointerException. With flags 0x2
        // | 0x200, the result holds only status and msgInfo.
        ContentValues cv = new ContentValues();
        if ((this.dirtyFlags & 0x1) != 0) {
            cv.put("msgId", this.getMsgId());
        }

        if ((this.dirtyFlags & 0x2) != 0) {
            cv.put("status", this.getStatus());
        }

        if ((this.dirtyFlags & 0x4) != 0) {
            cv.put("isSend", this.getIsSend());
        }

        if ((this.dirtyFlags & 0x8) != 0) {
            cv.put("senderId", this.getSenderId());
        }

        if ((this.dirtyFlags & 0x10) != 0) {
            cv.put("senderUserName", this.getSenderUserName());
        }

        if ((this.dirtyFlags & 0x20) != 0) {
            cv.put("senderNickname", this.getSenderNickname());
        }

        if ((this.dirtyFlags & 0x40) != 0) {
            cv.put("senderAvatar", this.getSenderAvatar());
        }

        if ((this.dirtyFlags & 0x80) != 0) {
            cv.put("senderTime", this.getSenderTime());
        }

        if ((this.dirtyFlags & 0x100) != 0) {
            cv.put("msgType", this.getMsgType());
        }

        if ((this.dirtyFlags & 0x200) != 0) {
            cv.put("msgInfo", this.getMsgInfo());
        }

        if ((this.dirtyFlags & 0x400) != 0) {
            cv.put("imgPath", this.getImgPath());
        }

        if ((this.dirtyFlags & 0x800) != 0) {
            // Re-encodes first, so the written blob reflects the current serialInfo and
            // forwardFlags and replaces any blob read from the cursor.
            this.encodeLvBuffer();
            cv.put("lvbuffer", this.lvBuffer);
        }
        return cv;
    }

    @Override
    public Map<String, Object> toMap() {
        // Uses the same mask and rules as toContentValues; msgId becomes a boxed Long, which
        // readFromMap accepts.
        Map<String, Object> map = new HashMap<String, Object>();
        if ((this.dirtyFlags & 0x1) != 0) {
            map.put("msgId", this.getMsgId());
        }

        if ((this.dirtyFlags & 0x2) != 0) {
            map.put("status", this.getStatus());
        }

        if ((this.dirtyFlags & 0x4) != 0) {
            map.put("isSend", this.getIsSend());
        }

        if ((this.dirtyFlags & 0x8) != 0) {
            map.put("senderId", this.getSenderId());
        }

        if ((this.dirtyFlags & 0x10) != 0) {
            map.put("senderUserName", this.getSenderUserName());
        }

        if ((this.dirtyFlags & 0x20) != 0) {
            map.put("senderNickname", this.getSenderNickname());
        }

        if ((this.dirtyFlags & 0x40) != 0) {
            map.put("senderAvatar", this.getSenderAvatar());
        }

        if ((this.dirtyFlags & 0x80) != 0) {
            map.put("senderTime", this.getSenderTime());
        }

        if ((this.dirtyFlags & 0x100) != 0) {
            map.put("msgType", this.getMsgType());
        }

        if ((this.dirtyFlags & 0x200) != 0) {
            map.put("msgInfo", this.getMsgInfo());
        }

        if ((this.dirtyFlags & 0x400) != 0) {
            map.put("imgPath", this.getImgPath());
        }

        if ((this.dirtyFlags & 0x800) != 0) {
            this.encodeLvBuffer();
            map.put("lvbuffer", this.lvBuffer);
        }
        return map;
    }

    /**
     * Replaces the whole mask: passing 0x80 | 0x100 writes only senderTime and msgType, and -1
     * restores every column.
     */
    public void setDirtyFlags(int flags) {
        this.dirtyFlags = flags;
    }

    /**
     * Unboxes msgId, so it throws NullPointerException while msgId is null.
     */
    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSend() {
        return this.isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderUserName() {
        return this.senderUserName;
    }

    public void setSenderUserName(String userName) {
        this.senderUserName = userName;
    }

    public String getSenderNickname() {
        return this.senderNickname;
    }

    public void setSenderNickname(String nickname) {
        this.senderNickname = nickname;
    }

    public String getSenderAvatar() {
        return this.senderAvatar;
    }

    public void setSenderAvatar(String avatar) {
        this.senderAvatar = avatar;
    }

    public long getSenderTime() {
        return this.senderTime;
    }

    public void setSenderTime(long senderTime) {
        this.senderTime = senderTime;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgInfo() {
        return this.msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getSerialInfo() {
        return this.serialInfo;
    }

    /**
     * Reports only the lowest bit of forwardFlags, so the result is 0 or 1.
     */
    public int getForwardFlag() {
        return this.forwardFlags & 1;
    }

    /**
     * Only 0 and 1 are ORed in, so this sets the flag but cannot clear it, and 0 changes nothing.
     * Any other value is logged and ignored.
     */
    public void addForwardFlag(int flag) {
        switch (flag) {
            case 0:
            case 1:
                this.forwardFlags |= flag;
                break;
            default:
                Logger.warn("MiniMsg.MsgInfo", "Illgeal forwardflag !!!");
                break;
        }
    }

    public static String getTableName() {
        return "message";
    }
}
