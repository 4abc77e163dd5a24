/*
 * Holds request parameters in a map with loose getters. getString returns an empty string for a
 * missing or null value and otherwise the value's toString. getInt parses the value's text and
 * returns -999 when it does not parse: 7 becomes "7" and then 7, while "abc" gives -999. Only
 * NumberFormatException is caught.
 */
package com.braletor.mn.task.support;

import com.braletor.mn.util.LogUtil;

import java.util.HashMap;

/**
 * 该类是系统所有的task发送参数信息封装
 */
public class TaskParams {
    private HashMap<String, Object> values = null;

    public TaskParams() {
        values = new HashMap<String, Object>();
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public String getString(String key) {
        if (values.get(key) == null) {
            return "";
        }
        return values.get(key).toString();
    }

    public int getInt(String key) {
        int result = -999;
        try {
            result = Integer.parseInt(values.get(key).toString());
        } catch (NumberFormatException e) {
            LogUtil.e(e.getMessage(), e);
        }
        return result;
    }
}
