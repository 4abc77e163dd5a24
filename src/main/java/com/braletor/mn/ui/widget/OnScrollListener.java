/*
 * Callback reporting the current horizontal and vertical scroll values.
 */
package com.braletor.mn.ui.widget;

public abstract interface OnScrollListener
{
  public abstract void onScrolled(int scrollX, int scrollY);
}
