package com.braletor.mn.modelimage;

/**
 * Names of the image files in the media dir: a thumbnail is named THUMB_PREFIX + the name of its
 * image.
 */
public class ImageNameUtil {
    static final String THUMB_PREFIX = "th_";

    /**
     * The image name of a thumbnail name; other names (and null) are returned as they are.
     */
    public static String toCacheName(String name) {
        if (name != null && name.startsWith(THUMB_PREFIX)) {
            return name.substring(THUMB_PREFIX.length());
        }
        return name;
    }
}
