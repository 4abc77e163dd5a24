/*
 * Each time a touch passes through interception, gives focus to the first direct child that is an
 * EditText. It then leaves the interception decision to the default LinearLayout behavior.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CardViewLLyaout
    extends LinearLayout
{
  public CardViewLLyaout(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Only direct children are checked, and the loop stops at the first EditText it finds.
    for (int i = 0; i<getChildCount();i++){
      if (getChildAt(i) instanceof EditText) {
        ((EditText) getChildAt(i)).setFocusable(true);
        ((EditText) getChildAt(i)).setFocusableInTouchMode(true);
        ((EditText) getChildAt(i)).requestFocus();
        break;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }
}
