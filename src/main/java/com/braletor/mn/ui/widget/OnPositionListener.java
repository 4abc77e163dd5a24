/*
 * Callback reporting a changed position together with its offset.
 */
package com.braletor.mn.ui.widget;

public abstract interface OnPositionListener
{
  public abstract void onPositionChanged(int position, int offset);
}
