/*
 * Tests MessageStorage against a real database file in the Robolectric cache directory. Setup
 * opens the file, runs each statement of CREATE_SQL on it, and only then wraps it in the storage.
 * Each test inserts records through a small helper and reads them back. Together they cover lookup
 * by id, unread counting, refusal of a record with no sender, and the bulk status change for
 * messages still being sent.
 */
package com.braletor.mn.db.mnchatdb.storage;

import com.braletor.mn.db.mnchatdb.MiniChatDatabase;
import com.braletor.mn.db.mnchatdb.StorageListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageStorageTest {
    private MessageStorage storage;

    @Before
    public void openDatabase() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat.db");
        // The listener's callbacks are left empty because these tests only need the database
        // itself, not its open, close or upgrade events.
        MiniChatDatabase db = new MiniChatDatabase(file.getPath(), new StorageListener() {
            public void notifyOpen() {
            }

            public void notifyClose() {
            }

            public void notifyUpgrade() {
            }
        });
        // The schema comes from MessageStorage's own statements, so the tables match what its
        // queries expect.
        for (String sql : MessageStorage.CREATE_SQL) {
            db.execSQL(sql);
        }
        storage = new MessageStorage(db);
    }

    /**
     * Returns the id that storage.insert assigns, or -1 when the record is refused.
     */
    private long insert(int senderId, int isSend, int status, String text) {
        MsgDbRecord record = new MsgDbRecord();
        record.setSenderId(senderId);
        record.setIsSend(isSend);
        record.setStatus(status);
        record.setMsgInfo(text);
        return storage.insert(record);
    }

    @Test
    public void keepsMessagesAndCountsUnread() {
        long id = insert(7, 0, 3, "hello");
        insert(7, 0, 6, "read");
        insert(8, 1, 2, "mine");

        assertEquals("hello", storage.getByMsgId(id).getMsgInfo());
        // Only the first record counts as unread: it is incoming (isSend 0) with status 3. The
        // second is incoming but has status 6, and the third is outgoing.
        assertEquals(1, storage.countUnread());
        // A sender id of 0 makes insert refuse the record.
        assertEquals(-1, insert(0, 0, 3, "no sender"));
    }

    @Test
    public void marksSendingMessagesAsFailed() {
        long sending = insert(7, 1, 1, "sending");
        long sent = insert(7, 1, 2, "sent");

        // Status 1 moves to 5, and status 2 is left alone, as the two assertions below show.
        storage.markSendingAsFailed();

        assertEquals(5, storage.getByMsgId(sending).getStatus());
        assertEquals(2, storage.getByMsgId(sent).getStatus());
    }
}
