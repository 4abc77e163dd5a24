/*
 * Reports a radio group view and the id now checked.
 */
package com.braletor.mn.ui.emoji;

public interface RadioCheckedListener
{
  void onCheckedChanged(MNRadioGroupView view, int checkedId);
}
