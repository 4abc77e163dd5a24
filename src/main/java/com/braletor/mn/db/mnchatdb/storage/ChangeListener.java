/*
 * Callback with no arguments, for listeners that only need to know something changed.
 */
package com.braletor.mn.db.mnchatdb.storage;

public interface ChangeListener {
    void onChanged();
}
