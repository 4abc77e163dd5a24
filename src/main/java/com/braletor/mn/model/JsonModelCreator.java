/*
 * Contract for building an Entity subtype from a fastjson JSONObject.
 */
package com.braletor.mn.model;

import com.alibaba.fastjson.JSONObject;

public interface JsonModelCreator<T extends Entity> {
    T create(JSONObject json);
}
