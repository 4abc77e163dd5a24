package com.braletor.mn.platformtools;

import com.braletor.mn.db.mnchatdb.storage.StoragePaths;

import java.io.File;

/**
 * Paths of the account's media files: type 1 (thumbnails) in image2, others in image1, named
 * prefix + name + extension.
 */
public class MediaPathUtil {

	public static String buildPath(int accountId, String accountName, String prefix, String name,
			String extension, int type) {
		String dir = type == 1 ? StoragePaths.image2Dir : StoragePaths.image1Dir;
		new File(dir).mkdirs();
		return dir + prefix + name + extension;
	}
}
