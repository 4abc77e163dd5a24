/*
 * Callback reporting whether something is now toggled on.
 */
package com.braletor.mn.ui.widget;

public abstract interface OnToggleListener
{
  public abstract void onToggled(boolean toggled);
}
