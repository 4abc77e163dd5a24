/*
 * A readiness test that AlarmTimer uses to decide whether an expired, repeating timer stays
 * registered.
 */
package com.braletor.mn.platformtools;

public abstract interface Condition
{
  public abstract boolean isReady();
}
