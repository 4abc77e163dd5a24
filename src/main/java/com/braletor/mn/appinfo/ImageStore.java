/*
 * Holds per-account image state as a subsystem, created lazily and registered in MiniCore under
 * its class name. Its registry listener is registered on each foreground change and unregistered
 * on release. getStorage hands out a StorageLookup, but only once account storage reports ready.
 * saveBitmap scales a bitmap and writes it as a JPEG into the account's media path, returning the
 * generated name.
 */
package com.braletor.mn.appinfo;

import android.graphics.Bitmap;

import com.braletor.mn.app.AppState;
import com.braletor.mn.app.MiniCore;
import com.braletor.mn.cache.HashUtil;
import com.braletor.mn.db.mnchatdb.AccountNotReadyException;
import com.braletor.mn.db.mnchatdb.SessionInfo;
import com.braletor.mn.model.EmptyChatStorageListener;
import com.braletor.mn.msgutil.ListenerRegistry;
import com.braletor.mn.platformtools.MediaPathUtil;
import com.braletor.mn.util.TimeUtil;

import java.io.IOException;
import java.util.HashMap;

public class ImageStore implements AppState {
	private StorageLookup storage;

	private EmptyChatStorageListener storageListener;

	public ImageStore() {
		this.storageListener = new EmptyChatStorageListener();
	}

	private static ImageStore getInstance() {
		ImageStore instance = (ImageStore) MiniCore
				.getSubsystem(ImageStore.class.getName());
		if (instance == null) {
			instance = new ImageStore();
			MiniCore.registerSubsystem(ImageStore.class.getName(),
					instance);
		}
		return instance;
	}

	/**
	 * Throws AccountNotReadyException until account storage is ready; otherwise it creates the
	 * lookup on first use and keeps it on the shared instance.
	 */
	public static StorageLookup getStorage() {
		if (!MiniCore.getAccountStorage().isReady()) {
			throw new AccountNotReadyException();
		}
		if (getInstance().storage == null) {
			getInstance().storage = new StorageLookup();
		}
		return getInstance().storage;
	}

	@Override
	public void release() {
		ListenerRegistry.unregister(4, storageListener);
	}

	@Override
	public HashMap<Integer, SessionInfo> getSessions() {
		return null;
	}

	@Override
	public void onForegroundChanged(boolean foreground) {
		ListenerRegistry.register(4, storageListener);
	}

	public static String saveBitmap(Bitmap bitmap, int maxWidth, int maxHeight,
			int quality, boolean removeAlpha) {
		Bitmap convertedBitmap = bitmap;
		// The name is a digest of a fixed prefix plus the current time in milliseconds, so two
		// calls in the same millisecond produce the same name.
		String thumbnailHash = HashUtil.digest(("SERVERID://" + System
				.currentTimeMillis()).getBytes());
		String thumbPath = MediaPathUtil.buildPath(MiniCore.getAccountStorage()
				.getAccountId(), MiniCore.getAccountStorage().getAccountName(),
				"", thumbnailHash, ".jpg", 1);
		try {
			bitmap = TimeUtil.scaleBitmap(convertedBitmap, maxHeight,
					maxWidth, true);
			TimeUtil.compressAndSave(bitmap, quality,
			Bitmap.CompressFormat.JPEG, thumbPath, removeAlpha);
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null when scaling or writing fails; on success callers get the hash, not the
			// full path.
			return null;
		}
		return thumbnailHash;
	}
}
