/*
 * Callback that receives one MsgDbRecord. ListenerRegistry stores these by key.
 */
package com.braletor.mn.msgutil;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

public interface MessageListener {
  void onMessage(MsgDbRecord msgDbRecord);
}
