/*
 * Carries one target and one event onto a Handler's thread, then hands them back to the
 * dispatcher's onEvent when run there.
 */
package com.braletor.mn.db.mnchatdb.storage;

class EventDispatchTask implements Runnable {
    final EventDispatcher dispatcher;
    final Object target;
    final Object event;

    EventDispatchTask(EventDispatcher eventDispatcher, Object target, Object event) {
        this.dispatcher = eventDispatcher;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        this.dispatcher.onEvent(this.target, this.event);
    }
}
