/*
 * Queues events and delivers each pending one to every registered target through the subclass's
 * onEvent. A target registered with a Looper is called later on that Looper's thread; one
 * registered without a Looper is called directly on the flushing thread. Pending events form a
 * set, so an equal duplicate is dropped, and one flush with 2 targets and 3 events makes 6 onEvent
 * calls.
 */
package com.braletor.mn.db.mnchatdb.storage;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class EventDispatcher<T, E> {
    // Maps each target to the Looper it is called on, or to a plain marker object for direct calls.
    private final Hashtable<T, Object> targetLooperMap;
    private final CopyOnWriteArraySet<E> pendingEvents;
    private int busyCount;

    public EventDispatcher() {
        this.busyCount = 0;
        this.targetLooperMap = new Hashtable<T, Object>();
        this.pendingEvents = new CopyOnWriteArraySet<E>();
    }

    public boolean isBusy() {
        boolean z = true;
        if (this.busyCount <= 0) {
            z = false;
        }
        return z;
    }

    /**
     * Only a target's first registration counts; registering it again, even with another Looper,
     * changes nothing.
     */
    public synchronized void register(T target, Looper looper) {
        if (!this.targetLooperMap.containsKey(target)) {
            if (looper != null) {
                this.targetLooperMap.put(target, looper);
            } else {
                this.targetLooperMap.put(target, new Object());
            }
        }
    }

    /**
     * Copies the keys under the same lock as register, so dispatchPending iterates a stable list.
     */
    private synchronized Vector<T> snapshotTargets() {
        Vector<T> vector;
        vector = new Vector<T>();
        vector.addAll(this.targetLooperMap.keySet());
        return vector;
    }

    /**
     * Returns false when an equal event is already pending.
     */
    public boolean addEvent(E event) {
        return this.pendingEvents.add(event);
    }

    /**
     * Dispatches only while busyCount is zero or less; otherwise events stay queued for a later
     * flush.
     */
    public void flush() {
        if (!isBusy()) {
            dispatchPending();
        }
    }

    private void dispatchPending() {
        Vector<T> targets = snapshotTargets();
        // With no targets nothing is delivered or removed, so events wait for a later flush.
        if (targets != null && targets.size() > 0) {
            // One Handler per Looper for this pass, shared by targets on the same Looper.
            Map<Looper, Handler> handlerMap = new HashMap<Looper, Handler>();
            Vector<E> events = new Vector<E>(this.pendingEvents);
            for (T target : targets) {
                Object loop = this.targetLooperMap.get(target);
                for (E event : events) {
                    if (event != null && loop != null) {
                        if (loop instanceof Looper) {
                            Looper looper = (Looper) loop;
                            Handler handler = handlerMap.get(looper);
                            if (handler == null) {
                                handler = new Handler(looper);
                                handlerMap.put(looper, handler);
                            }
                            // The target runs after flush returns, on the Looper's thread.
                            handler.post(new EventDispatchTask(this, target, event));
                        } else {
                            onEvent(target, event);
                        }
                    }
                }
            }
            // Removes only the copied events, so events added during dispatch wait for the next
            // flush.
            this.pendingEvents.removeAll(events);
        }
    }

    protected abstract void onEvent(T target, E event);
}
