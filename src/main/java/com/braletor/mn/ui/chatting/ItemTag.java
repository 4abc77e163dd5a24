package com.braletor.mn.ui.chatting;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

/**
 * Tag of a tappable view in a chat row. type tells the views apart: 0 the content, 1 the avatar,
 * 5 the status icon.
 */
public class ItemTag {
    public int type;
    public MsgDbRecord record;
    public int userId;
    public String key;
    public String fileName;
    public String thumbnailPath;
    public int position;

    public ItemTag(MsgDbRecord record, boolean isGroup, int position, String nickname, int senderId, int type) {
        this.record = record;
        this.position = position;
        this.userId = senderId;
        this.type = type;
        if (record != null) {
            this.key = record.getImgPath();
            this.fileName = record.getImgPath();
        }
    }

    public ItemTag(MsgDbRecord record, int userId, int type) {
        this.record = record;
        this.userId = userId;
        this.type = type;
    }

    /**
     * A tag for the file named by a record's serial info.
     */
    public static ItemTag parseSerial(String serial) {
        ItemTag tag = new ItemTag(null, 0, 0);
        tag.key = serial;
        tag.fileName = serial;
        return tag;
    }
}
