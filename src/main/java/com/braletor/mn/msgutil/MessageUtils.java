/*
 * Static helpers over the current account's message storage. They insert a message, pick a
 * timestamp that stays after an earlier message, map error codes, and delete a message after
 * telling its listener.
 */
package com.braletor.mn.msgutil;

import com.braletor.mn.app.MiniCore;
import com.braletor.mn.db.mnchatdb.storage.MsgDbRecord;

public final class MessageUtils {
  public static long insertMessage(final MsgDbRecord msgDbRecord) {
    return MiniCore.getAccountStorage().getMessageStorage().insert(msgDbRecord);
  }

  /**
   * Returns the current time, or one past the stored message's sender time if that is not earlier.
   * For example, with now at 1000 and a sender time of 1000, the result is 1001. A msgId of 0
   * skips the lookup.
   */
  public static long nextTimestamp(int msgId) {
    long timestamp = System.currentTimeMillis();
    if (msgId != 0) {
      MsgDbRecord fetchMsg = MiniCore.getAccountStorage().getMessageStorage().getByMsgId(msgId);
      if (fetchMsg != null && fetchMsg.getSenderTime() + 1 > timestamp) {
        timestamp = fetchMsg.getSenderTime() + 1;
      }
    }
    return timestamp;
  }

  /**
   * The three listed codes all become 0x31, and any other value is returned unchanged.
   */
  public static int normalizeErrorCode(int err) {
    switch (err) {
    case 0x90000001:
    case 0x90000002:
    case 0x90000003:
      return 0x31;
    default:
      return err;
    }
  }

  private static void dispatchToListener(final MsgDbRecord msgDbRecord) {
    if (msgDbRecord != null) {
      // The listener is looked up by the message type after normalizeErrorCode, so the three
      // mapped types share the listener under key 0x31.
      MessageListener registerDispatcher =
          ListenerRegistry.get(MessageUtils.normalizeErrorCode(msgDbRecord.getMsgType()));
      if (registerDispatcher != null) {
        registerDispatcher.onMessage(msgDbRecord);
      }
    }
  }

  public static int deleteById(long msgInfoId) {

    MsgDbRecord toDelete = MiniCore.getAccountStorage().getMessageStorage().getByMsgId(msgInfoId);

    // The listener is told before the row is removed, so it gets the record while it still exists.
    // The method returns deleteByMsgId's count, or 0 if the message is missing.
    if (toDelete != null && toDelete.getMsgId() == msgInfoId) {
      dispatchToListener(toDelete);
      return MiniCore.getAccountStorage().getMessageStorage().deleteByMsgId(msgInfoId);
    } else {
      return 0;
    }
  }

}
