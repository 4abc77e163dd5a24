package com.braletor.mn.modelimage;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.cache.HashUtil;
import com.braletor.mn.db.mnchatdb.AccountStorage;
import com.braletor.mn.db.mnchatdb.MiniChatDatabase;
import com.braletor.mn.platformtools.MediaPathUtil;
import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

import java.io.File;
import java.io.IOException;

/**
 * The images of chat messages: their rows in the ImgInfo table of the account's chat database,
 * their files in the media dir, and the bitmaps decoded from those files.
 */
public class ImageCacheManager {
    private static final String TAG = "MiniMsg.ImageCacheManager";
    private static final String TABLE = "ImgInfo";
    private static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "msgId INTEGER, "
            + "url TEXT, "
            + "imgName TEXT, "
            + "thumbName TEXT, "
            + "width INT, "
            + "height INT, "
            + "totalLen INT, "
            + "loadedLen INT, "
            + "status INT, "
            + "createTime INTEGER, "
            + "flags INT )";
    /**
     * Longest side of a thumbnail in pixels.
     */
    private static final int THUMB_SIZE = 240;

    private static ImageCacheManager instance;

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(32);
    private MiniChatDatabase tableDb;

    public static synchronized ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    private MiniChatDatabase db() {
        MiniChatDatabase db = MiniCore.getAccountStorage().getDatabase();
        if (db != tableDb) {
            db.execSQL(CREATE_SQL);
            tableDb = db;
        }
        return db;
    }

    private static ContentValues toValues(CachedImageInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("msgId", info.msgId);
        cv.put("url", info.url);
        cv.put("imgName", info.key);
        cv.put("thumbName", info.thumbnailPath);
        cv.put("width", info.width);
        cv.put("height", info.height);
        cv.put("totalLen", info.totalLen);
        cv.put("loadedLen", info.offset);
        cv.put("status", info.status);
        cv.put("createTime", info.time);
        cv.put("flags", info.flags);
        return cv;
    }

    private CachedImageInfo queryOne(String selection, String[] args) {
        Cursor cursor = db().query(TABLE, null, selection, args, null, null, "id DESC");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CachedImageInfo info = new CachedImageInfo();
            info.id = cursor.getLong(cursor.getColumnIndex("id"));
            info.msgId = cursor.getLong(cursor.getColumnIndex("msgId"));
            info.url = cursor.getString(cursor.getColumnIndex("url"));
            info.key = cursor.getString(cursor.getColumnIndex("imgName"));
            info.thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbName"));
            info.width = cursor.getInt(cursor.getColumnIndex("width"));
            info.height = cursor.getInt(cursor.getColumnIndex("height"));
            info.totalLen = cursor.getInt(cursor.getColumnIndex("totalLen"));
            info.offset = cursor.getInt(cursor.getColumnIndex("loadedLen"));
            info.status = cursor.getInt(cursor.getColumnIndex("status"));
            info.time = cursor.getLong(cursor.getColumnIndex("createTime"));
            info.flags = cursor.getInt(cursor.getColumnIndex("flags"));
            return info;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores a new row and returns its id, which is also set on info.
     */
    public long addImage(CachedImageInfo info) {
        info.id = db().insert(TABLE, null, toValues(info));
        return info.id;
    }

    public CachedImageInfo getImageInfo(long id) {
        return queryOne("id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The newest row of the message, or null.
     */
    public CachedImageInfo getImageInfoByMsgId(long msgId) {
        return queryOne("msgId=?", new String[]{String.valueOf(msgId)});
    }

    public void updateImageInfo(long id, CachedImageInfo info) {
        db().update(TABLE, toValues(info), "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * The file of the row with this id, named after the id while the row has none yet.
     */
    public void saveBitmap(Bitmap bitmap, boolean makeThumbnail, long id, CachedImageInfo info) {
        info.id = id;
        saveBitmap(bitmap, makeThumbnail, info.key, info);
    }

    /**
     * Writes the bitmap as the image file named key (a name made from the row id if key is null),
     * with makeThumbnail also a thumbnail of at most THUMB_SIZE pixels when the image is bigger,
     * and stores the names, size and full length on the row.
     */
    public void saveBitmap(Bitmap bitmap, boolean makeThumbnail, String key, CachedImageInfo info) {
        String name = key != null ? key : HashUtil.digest(("THUMBNAIL://" + info.id).getBytes());
        try {
            String path = getLocalPath(name, "", "");
            TimeUtil.compressAndSave(bitmap, 90, Bitmap.CompressFormat.JPEG, path, true);
            info.key = name;
            info.thumbnailPath = name;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (makeThumbnail && longest > THUMB_SIZE) {
                String thumbName = ImageNameUtil.THUMB_PREFIX + name;
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * THUMB_SIZE / longest,
                        bitmap.getHeight() * THUMB_SIZE / longest, true);
                TimeUtil.compressAndSave(thumb, 90, Bitmap.CompressFormat.JPEG,
                        getLocalPath(thumbName, "", ""), true);
                info.thumbnailPath = thumbName;
                info.flags |= 1;
                bitmaps.remove(thumbName);
            }
            if (info.width == 0 || info.height == 0) {
                info.width = bitmap.getWidth();
                info.height = bitmap.getHeight();
            }
            info.totalLen = (int) new File(path).length();
            info.offset = info.totalLen;
            bitmaps.remove(name);
            updateImageInfo(info.id, info);
        } catch (IOException e) {
            Logger.e(TAG, "save image %s failed: %s", name, e.getMessage());
        }
    }

    /**
     * Path of a file of the media dir: prefix + name + extension.
     */
    public String getLocalPath(String name, String prefix, String extension) {
        AccountStorage storage = MiniCore.getAccountStorage();
        return MediaPathUtil.buildPath(storage.getAccountId(), storage.getAccountName(), prefix, name,
                extension, 1);
    }

    /**
     * The thumbnail name of the image an imgPath "THUMBNAIL://id" points at; other paths are the
     * name itself.
     */
    public String getThumbName(String imgPath) {
        if (imgPath == null || !imgPath.startsWith("THUMBNAIL://")) {
            return imgPath;
        }
        CachedImageInfo info = getImageInfo(Long.parseLong(imgPath.substring("THUMBNAIL://".length())));
        return info == null ? null : info.thumbnailPath;
    }

    /**
     * Decodes the named file, one image pixel to one dp on a screen of the given density; null if
     * there is no such file.
     */
    public Bitmap getBitmap(String name, float density) {
        if (name == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            options.inTargetDensity = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
            bitmap = BitmapFactory.decodeFile(getLocalPath(name, "", ""), options);
            if (bitmap != null) {
                bitmaps.put(name, bitmap);
            }
        }
        return bitmap;
    }

    public void deleteCache(String name) {
        bitmaps.remove(name);
        new File(getLocalPath(name, "", "")).delete();
    }

    /**
     * Drops the decoded bitmaps, so they are read again from their files.
     */
    public void reload() {
        bitmaps.evictAll();
    }
}
