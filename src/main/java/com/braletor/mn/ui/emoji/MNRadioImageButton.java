/*
 * An image button that holds a checked state and reports it to two optional RadioButtonListener
 * instances: a group listener and the one set through setZYRadioImageButtonCheckable. A click goes
 * through performClick to toggle, which can only turn a checkable, unchecked button on. toggle
 * then sends onButtonToggled to both listeners on every click. setChecked acts only on a real
 * change, copies it into the selected state and redraws before it notifies the listeners.
 */
package com.braletor.mn.ui.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

public class MNRadioImageButton
  extends ImageButton
  implements Checkable
{
  private RadioButtonListener checkListener;
  private boolean checkable = true;
  private boolean checked;
  private RadioButtonListener radioGroupListener;
  private boolean updatingChecked = false;
  
  public MNRadioImageButton(Context context, AttributeSet attrs)
  {
    this(context, attrs, -1);
  }
  
  public MNRadioImageButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public final void setZYRadioImageButtonCheckable(RadioButtonListener listener)
  {
    this.checkListener = listener;
  }
  
  public boolean isChecked()
  {
    return this.checked;
  }
  
  /**
   * Returns false and skips the default click handling, so click listeners set on the button are
   * not called.
   */
  public boolean performClick()
  {
    toggle();
    return false;
  }
  
  public final void setCheckable(boolean checkable)
  {
    this.checkable = checkable;
  }
  
  public void setChecked(boolean checked)
  {
    if (this.checked != checked)
    {
      this.checked = checked;
      // Mirrored into the selected state so that selector drawables can show the checked look.
      setSelected(this.checked);
      refreshDrawableState();
      // Guard against re-entrant notifications while listeners update the group
      if (!this.updatingChecked)
      {
        this.updatingChecked = true;
        if (this.radioGroupListener != null) {
          this.radioGroupListener.setChecked(this);
        }
        if (this.checkListener != null) {
          this.checkListener.setChecked(this);
        }
        this.updatingChecked = false;
      }
    }
  }
  
  public void toggle()
  {
    // A checked radio button stays checked when clicked again
    if (this.checkable && !isChecked())
    {
      if (this.checked) {
        setChecked(false);
      } else {
        setChecked(true);
      }
    }
    if (this.radioGroupListener != null) {
      this.radioGroupListener.onButtonToggled(this);
    }
    if (this.checkListener != null) {
      this.checkListener.onButtonToggled(this);
    }
  }
}
