package com.braletor.mn.modelimage;

/**
 * Attachment of an upload task: the id of the image row and of the message it belongs to.
 */
public class ImgTag {
    private final long imgLocalId;
    private final long msgLocalId;

    public ImgTag(long imgLocalId, long msgLocalId) {
        this.imgLocalId = imgLocalId;
        this.msgLocalId = msgLocalId;
    }

    public long getImgLocalId() {
        return imgLocalId;
    }

    public long getMsgLocalId() {
        return msgLocalId;
    }
}
