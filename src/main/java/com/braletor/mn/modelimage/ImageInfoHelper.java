package com.braletor.mn.modelimage;

/**
 * The original (full size) image behind a chat image's thumbnail.
 */
public class ImageInfoHelper {

    /**
     * A large image has its original in its own file; a small one has none beside the thumbnail.
     */
    public static CachedImageInfo getOriginalInfo(CachedImageInfo info) {
        return info.isLarge() ? info : null;
    }

    /**
     * The name of the file to show in full: the original of a large image, else the thumbnail.
     */
    public static String getImageKey(CachedImageInfo info) {
        return info.isLarge() ? ImageNameUtil.toCacheName(info.getThumbnailPath()) : info.getThumbnailPath();
    }
}
