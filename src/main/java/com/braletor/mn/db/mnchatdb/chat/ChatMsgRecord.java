/*
 * Builds the shared twelve-column message table description once, when this record class is first
 * initialized.
 */
package com.braletor.mn.db.mnchatdb.chat;

import com.braletor.mn.db.mnchatdb.message.BaseMsgRecord;
import com.braletor.mn.db.mnchatdb.storage.TableInfo;

public class ChatMsgRecord extends BaseMsgRecord {
    protected static TableInfo tableInfo;

    static {
        tableInfo = BaseMsgRecord.buildTableInfo(ChatMsgRecord.class);
    }
}
