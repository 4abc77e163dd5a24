/*
 * Answers FeatureDelegate from AudioManager: available means the platform supports Bluetooth SCO
 * outside calls, and active means communication audio currently uses SCO.
 */
package com.braletor.mn.platformtools;

import android.content.Context;
import android.media.AudioManager;

/**
 * Bluetooth SCO audio (API 8): available off call, and currently on.
 */
class FeatureDelegateImpl implements FeatureDelegate {

	private final AudioManager audioManager;

	FeatureDelegateImpl(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public boolean isAvailable() {
		return audioManager.isBluetoothScoAvailableOffCall();
	}

	@Override
	public boolean isActive() {
		return audioManager.isBluetoothScoOn();
	}
}
