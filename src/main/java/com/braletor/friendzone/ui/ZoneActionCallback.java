/*
 * Callback interface for zone actions, reporting position moves, range updates, share data changes
 * and completion.
 */
package com.braletor.friendzone.ui;

public interface ZoneActionCallback
{
  public abstract void onPositionChanged(int oldPosition, int newPosition);

  public abstract void onRangeChanged(int position, int start, int end, int total, int offset);

  public abstract void onShareDataChanged(int position, int type, int id, String content, int start, int end, int count);

  public abstract void onActionDone();
}
