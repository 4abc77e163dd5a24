/*
 * Callback reporting the newly selected page position.
 */
package com.braletor.mn.ui.widget;

public abstract interface OnPageChangeListener
{
  public abstract void onPageChanged(int pos);
}
