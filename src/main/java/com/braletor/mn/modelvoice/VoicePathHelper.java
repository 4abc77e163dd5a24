package com.braletor.mn.modelvoice;

import com.braletor.mn.db.mnchatdb.storage.StoragePaths;

/**
 * Where a named voice file lives: one fixed path per name, so every call for the same name agrees.
 */
public class VoicePathHelper {

    public static String getVoiceFilePath(String name) {
        return StoragePaths.voiceDir + name + ".opus";
    }
}
