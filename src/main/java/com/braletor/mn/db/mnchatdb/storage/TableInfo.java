/*
 * Describes a table's schema: ordered column names, a name-to-type map, the primary key column and
 * the column-definition SQL. Only columnTypes is created here; the other fields stay null until a
 * builder such as buildTableInfo sets them.
 */
package com.braletor.mn.db.mnchatdb.storage;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TableInfo {
    public String createSql;
    public Field[] fields;
    public String[] columnNames;
    public Map<String, String> columnTypes;
    public String primaryKey;

    public TableInfo() {
        this.columnTypes = new HashMap<String, String>();
    }
}
