/*
 * Delivers each queued table name to its listener through the owning StorageNotifier, which passes
 * it to onTableChanged.
 */
package com.braletor.mn.db.mnchatdb.storage;

class TableChangeDispatcher extends EventDispatcher<TableChangeListener, String> {
    final StorageNotifier owner;

    TableChangeDispatcher(StorageNotifier storageNotifier) {
        this.owner = storageNotifier;
    }

    @Override
    protected void onEvent(TableChangeListener tableChangeListener, String str) {
        this.owner.notifyTableListener(tableChangeListener, str);
    }
}
