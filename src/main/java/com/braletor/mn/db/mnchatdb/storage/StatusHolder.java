/*
 * Mutable code and message pair, starting at code -1 with no message.
 */
package com.braletor.mn.db.mnchatdb.storage;

class StatusHolder {
    public String statusMessage;
    public int statusCode;

    public StatusHolder() {
        statusCode = -1;
        statusMessage = null;
    }
}
