/*
 * Passes each dispatched event to its owning StorageNotifier, which calls the listener's onChanged
 * and ignores the event string.
 */
package com.braletor.mn.db.mnchatdb.storage;

class ChangeDispatcher extends EventDispatcher<ChangeListener, String> {
    final StorageNotifier owner;

    ChangeDispatcher(StorageNotifier storageNotifier) {
        this.owner = storageNotifier;
    }

    @Override
    protected void onEvent(ChangeListener changeListener, String str) {
        this.owner.notifyChangeListener(changeListener, str);
    }
}
