/*
 * Keeps a static registry of timers keyed by an integer and works out how long until the next one
 * is due. getNextDelay walks the registry and compares each timer's time since lastUpdate with its
 * deadline. It drops timers that ran past their deadline unless they repeat and their Condition
 * reports ready. When no timer yields a delay, it notifies the listener given to setListener.
 * cancel, which finalize also calls, takes a timer out of the registry by its key.
 */
package com.braletor.mn.platformtools;

import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlarmTimer
{
  private static AlarmListener listener;
  /**
   * Shared by every AlarmTimer; getNextDelay reads it and removes from it, and cancel removes from
   * it.
   */
  private static Map<Integer, AlarmTimer> instances = new HashMap();
  private static boolean started = false;
  private int key;
  private boolean repeating;
  private long lastUpdate;
  private long deadline;
  private Condition checker;

  public static void setListener(AlarmListener alarmListener)
  {
    started = true;
    listener = alarmListener;
  }

  protected void finalize()
    throws Throwable
  {
    cancel();
    super.finalize();
  }

  // Returns the shortest remaining delay; expired timers that are not ready or not repeating are removed
  public static long getNextDelay()
  {
    List<Integer> expired = new LinkedList<Integer>();
    // Iterates over a copy of the keys, so changes made to instances during the loop do not
    // disturb the iteration.
    Set<Integer> keys = new HashSet<Integer>();
    keys.addAll(instances.keySet());
    // Long.MAX_VALUE means no timer has given a delay yet; the check after the loop relies on it
    // staying untouched.
    long nextDelay = 9223372036854775807L;
    for (Integer timerKey : keys)
    {
      AlarmTimer timer = instances.get(timerKey);
      if (timer == null)
        continue;
      long elapsed = TimeUtil.elapsedSince(timer.lastUpdate);
      // A negative elapsed time is treated as zero, so the remaining delay can never be larger
      // than the deadline.
      if (elapsed < 0L)
        elapsed = 0L;
      // The test is strict: with a deadline of 500, elapsed 500 gives a remaining delay of 0,
      // while elapsed 501 counts as expired.
      if (elapsed > timer.deadline)
      {
        // A ready, repeating timer stays registered and offers a full period (its deadline) as the
        // delay; any other expired timer is queued for removal.
        if ((timer.checker.isReady()) && (timer.repeating))
          nextDelay = Math.min(nextDelay, timer.deadline);
        else
          expired.add(timerKey);
        // Restarting the clock here starts the next period for a repeating timer; for a removed
        // timer the new value is never read.
        timer.lastUpdate = TimeUtil.now();
        continue;
      }
      if (timer.deadline - elapsed < nextDelay)
        nextDelay = timer.deadline - elapsed;
    }
    // Removal waits until the scan ends, so the loop only ever reads the map.
    for (int i = 0; i < expired.size(); i++)
    {
      instances.remove(expired.get(i));
    }
    // This also fires when the registry is empty or every timer expired without repeating;
    // Long.MAX_VALUE is still returned.
    if ((nextDelay == 9223372036854775807L) && (listener != null))
    {
      listener.onAlarm();
      Logger.info("MiniMsg.MAlarmHandler", "cancel bumper for no more handler");
    }
    return nextDelay;
  }

  public void cancel()
  {
    // Removes whatever timer is stored under this key, which may be a different instance with the
    // same key.
    instances.remove(Integer.valueOf(this.key));
  }
}
