/*
 * Delivers each MessageChange to a MessageListener, passing the owning MessageStorage as the
 * source.
 */
package com.braletor.mn.db.mnchatdb.storage;

class StorageDispatcher extends EventDispatcher<MessageListener, MessageChange> {
    final MessageStorage storage;

    StorageDispatcher(final MessageStorage s) {
        super();
        storage = s;
    }

    @Override
    protected void onEvent(final MessageListener listener,
                           final MessageChange event) {
        listener.onMessageChanged(storage, event);
    }
}
