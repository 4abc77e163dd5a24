/*
 * Builds a message id string from four parts. It joins a date stamp in ssHHmmMMddyy order, seven
 * characters of HashUtil.digest of the talker (fffffff when talker is null or under two
 * characters), the shared counter as four hex digits, and the counter modulo 7 plus 100.
 */
package com.braletor.mn.msgutil;

import android.annotation.SuppressLint;

import com.braletor.mn.cache.HashUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MsgIdGenerator {
  private static long messageSeq = 0;

  @SuppressLint("SimpleDateFormat")
  public static String generateMsgId(String talker) {
    long szNow = System.currentTimeMillis();
    SimpleDateFormat formatter = new SimpleDateFormat("ssHHmmMMddyy");
    Date curDate = new Date(szNow);
    String szdate = formatter.format(curDate);
    if (null != talker && talker.length() > 1) {
      talker = HashUtil.digest(talker.getBytes()).substring(0, 7);
    } else {
      talker = "fffffff";
    }
    // For example, the third call gives 0003 and then 103. At a count of 65535 the hex part wraps
    // to 0000.
    talker += String.format("%04x", (++messageSeq) % 65535);
    talker += (messageSeq % 7) + 100;
    return szdate + talker;
  }
}
