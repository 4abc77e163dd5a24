/*
 * Reads the heard flag of a voice message from its msgInfo text.
 */
package com.braletor.mn.modelvoice;

import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

public class VoiceMsgHelper {

    public static boolean isRead(MsgDbRecord record) {
        return new VoiceContent(record.getMsgInfo()).isRead();
    }
}
