/*
 * Receives a no-argument notification, which AlarmTimer.getNextDelay sends when no timer yields a
 * delay.
 */
package com.braletor.mn.platformtools;

public abstract interface AlarmListener
{
  public abstract void onAlarm();
}
