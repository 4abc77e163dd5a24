package com.braletor.mn.modelimage;

/**
 * Upload state of a sent image: status 2 is uploaded, offset/totalLen the part sent so far.
 */
public class ImageProgress {

    public static boolean isFinished(CachedImageInfo info) {
        return info.getStatus() == 2;
    }

    public static int getProgress(CachedImageInfo info) {
        if (info.getTotalLen() <= 0) {
            return 0;
        }
        return (int) (info.getOffset() * 100L / info.getTotalLen());
    }
}
