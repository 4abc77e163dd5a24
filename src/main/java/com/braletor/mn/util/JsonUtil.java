/*
 * getDataDic makes sure the dictionary file exists in the app's internal files, copying it from
 * assets on first use. It then reads the whole file as UTF-8 and parses it into a fastjson object.
 * A missing file and a read failure both surface as DataDicNotFoundException.
 */
package com.braletor.mn.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.exception.DataDicNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The data dictionary (occupation, school and action lists) kept as JSON in the app's files.
 */
public class JsonUtil {

    static final String DATA_DIC_FILE = "datadic.json";

    public static JSONObject getDataDic() throws DataDicNotFoundException {
        File file = new File(AppContext.getContext().getFilesDir(), DATA_DIC_FILE);
        // If the copy fails, copyAsset deletes the partial file, so the next existence check
        // throws.
        if (!file.exists()) {
            copyAsset(file);
        }
        if (!file.exists()) {
            throw new DataDicNotFoundException(file.getPath());
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The buffer is sized to the file's current length.
                byte[] data = new byte[(int) file.length()];
                int n = 0;
                // A single read may return fewer bytes than asked for, so the loop repeats until
                // the buffer is full or the stream ends. Only the n bytes actually read are
                // decoded.
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return JSON.parseObject(new String(data, 0, n, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // The IOException's message becomes the message of the thrown exception.
            throw new DataDicNotFoundException(e.getMessage());
        }
    }

    /** The app ships the dictionary as an asset; the first read copies it into the files. */
    private static void copyAsset(File file) {
        try {
            InputStream in = AppContext.getContext().getAssets().open(DATA_DIC_FILE);
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[4096];
                    int r;
                    while ((r = in.read(buffer)) > 0) {
                        out.write(buffer, 0, r);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Removing the partial file makes a later call retry the copy instead of parsing
            // truncated JSON.
            file.delete();
        }
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object.getJSONArray(key);
    }
}
