package com.braletor.mn.ui.widget;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler
{
  final SafePopupWindow owner;
  
  DismissHandler(SafePopupWindow paramPopupWindowCompatKitKat)
  {
    this.owner = paramPopupWindowCompatKitKat;
  }
  
  /**
   * Any message dismisses the owner; its what and contents are not read.
   */
  public void handleMessage(Message paramMessage)
  {
    this.owner.dismiss();
    super.handleMessage(paramMessage);
  }
}
