/*
 * Callback reporting which position was selected.
 */
package com.braletor.mn.ui.widget;

public abstract interface OnSelectListener
{
  public abstract void onSelected(int pos);
}
