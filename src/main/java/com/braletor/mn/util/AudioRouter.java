package com.braletor.mn.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Puts audio output back on the normal route (no Bluetooth SCO, normal mode).
 */
public class AudioRouter {

    public static void reset(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.stopBluetoothSco();
        am.setBluetoothScoOn(false);
        am.setMode(AudioManager.MODE_NORMAL);
    }
}
