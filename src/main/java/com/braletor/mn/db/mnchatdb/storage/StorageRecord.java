/*
 * Base for stored rows; rowId starts at -1 until a row id is set.
 */
package com.braletor.mn.db.mnchatdb.storage;

public abstract class StorageRecord {
    public long rowId;

    public StorageRecord() {
        rowId = -1;
    }
}
