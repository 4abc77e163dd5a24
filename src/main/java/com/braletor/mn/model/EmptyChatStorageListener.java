/*
 * Implements MessageListener with an onMessage that ignores every message record it receives.
 */
package com.braletor.mn.model;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;
import com.braletor.mn.msgutil.MessageListener;

public class EmptyChatStorageListener implements MessageListener {

    @Override
    public void onMessage(MsgDbRecord msgItem) {
    }
}
