/*
 * Sends table-change notices to table listeners. Each listener is registered on the main Looper,
 * so notifyTableChanged queues the table name, or notifyAllTables queues "*", and onTableChanged
 * runs later on the main thread. The two dispatchers call back into the package-private notify
 * methods to reach each listener.
 */
package com.braletor.mn.db.mnchatdb.storage;

import android.os.Looper;

public abstract class StorageNotifier {
    private final EventDispatcher<TableChangeListener, String> tableListeners;
    private final EventDispatcher<ChangeListener, String> changeListeners;

    public StorageNotifier() {
        this.tableListeners = new TableChangeDispatcher(this);
        this.changeListeners = new ChangeDispatcher(this);
    }

    public void addTableListener(TableChangeListener listener) {
        tableListeners.register(listener, Looper.getMainLooper());
    }

    void notifyTableListener(TableChangeListener tableChangeListener, String table) {
        tableChangeListener.onTableChanged(table);
    }

    void notifyChangeListener(ChangeListener changeListener, String event) {
        changeListener.onChanged();
    }

    public void notifyAllTables() {
        tableListeners.addEvent("*");
        tableListeners.flush();
    }

    public void notifyTableChanged(String table) {
        tableListeners.addEvent(table);
        tableListeners.flush();
    }
}
