/*
 * Handler that dismisses its SafePopupWindow on every message, regardless of content, then passes
 * the message to Handler's default handling.
 */
package com.braletor.mn.ui.widget;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler
{
  final SafePopupWindow owner;
  
  DismissHandler(SafePopupWindow owner)
  {
    this.owner = owner;
  }
  
  public void handleMessage(Message msg)
  {
    this.owner.dismiss();
    super.handleMessage(msg);
  }
}
