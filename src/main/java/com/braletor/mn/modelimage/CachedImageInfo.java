package com.braletor.mn.modelimage;

/**
 * One row of the image table of the account's chat database: the image of a chat message, its
 * remote url, the names of its file and thumbnail in the media dir, and how far it is loaded.
 */
public class CachedImageInfo {
    long id;
    long msgId;
    String url;
    String key;
    String thumbnailPath;
    int width;
    int height;
    int totalLen;
    int offset;
    int status;
    long time;
    int flags;

    public long getId() {
        return id;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Name of the image file in the media dir.
     */
    public String getKey() {
        return key;
    }

    /**
     * Name of the thumbnail file in the media dir.
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isDownloaded() {
        return totalLen > 0 && offset >= totalLen;
    }

    /**
     * Bit 1 of the flags: the image file is bigger than its thumbnail.
     */
    public boolean isLarge() {
        return (flags & 1) != 0;
    }
}
