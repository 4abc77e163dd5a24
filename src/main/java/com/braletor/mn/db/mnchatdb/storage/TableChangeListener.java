/*
 * Receives the changed table's name, or "*" when all tables changed.
 */
package com.braletor.mn.db.mnchatdb.storage;

public interface TableChangeListener {
    void onTableChanged(String tableName);
}
