package com.braletor.mn.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braletor.mn.app.AppContext;
import com.braletor.mn.exception.DataDicNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The data dictionary (occupation, school and action lists) kept as JSON in the app's files.
 */
public class JsonUtil {

    static final String DATA_DIC_FILE = "datadic.json";

    public static JSONObject getDataDic() throws DataDicNotFoundException {
        File file = new File(AppContext.getContext().getFilesDir(), DATA_DIC_FILE);
        if (!file.exists()) {
            throw new DataDicNotFoundException(file.getPath());
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int n = 0;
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
            throw new DataDicNotFoundException(e.getMessage());
        }
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object.getJSONArray(key);
    }
}
