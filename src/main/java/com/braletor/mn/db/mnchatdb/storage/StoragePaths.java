/*
 * Fixes the app's storage directories once, at class initialization. rootDir is a fixed internal
 * path, and every other directory sits under the external storage directory plus "/mini/MiniMsg/".
 * If external storage were /sdcard, voiceDir would be /sdcard/mini/MiniMsg/voice/. Every directory
 * ends with "/" apart from externalStorageDir and voiceRemindDir, so appending a file name needs a
 * separator only for those two.
 */
package com.braletor.mn.db.mnchatdb.storage;

import android.os.Environment;

public final class StoragePaths {
    public static final String avatarDir;
    public static final String image1Dir;
    public static final String image2Dir;
    public static final String miniDir;
    public static final String msgDir;
    public static String rootDir;
    public static final String vusericonDir;
    public static final String voiceDir;
    public static final String videoDir;
    public static final String cameraDir;
    public static final String downloadDir;
    public static final String voiceRemindDir;
    public static final String externalStorageDir;

    static {
        rootDir = "/data/data/com.braletor.mn/MiniMsg/";
        externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        msgDir = externalStorageDir + "/mini/MiniMsg/";
        downloadDir = msgDir + "download/";
        cameraDir = msgDir + "Camera/";
        videoDir = msgDir + "video/";
        vusericonDir = msgDir + "vusericon/";
        voiceDir = msgDir + "voice/";
        avatarDir = msgDir + "avatar/";
        image1Dir = msgDir + "image1/";
        image2Dir = msgDir + "image2/";
        miniDir = msgDir + "Mini/";
        voiceRemindDir = downloadDir + "VoiceRemind";
    }
}
