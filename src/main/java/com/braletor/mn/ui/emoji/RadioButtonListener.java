/*
 * Lets MNRadioImageButton report check changes and clicks to a listener.
 */
package com.braletor.mn.ui.emoji;

public interface RadioButtonListener
{
  void setChecked(MNRadioImageButton view);

  void onButtonToggled(MNRadioImageButton view);
}
