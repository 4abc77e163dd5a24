package com.braletor.mn.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braletor.mn.util.Logger;

public class Shell$Receiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    ShellHandler handler = (ShellHandler)Shell.actionHandlers.get(action);
    if (handler == null)
    {
      Logger.e("MiniMsg.Shell", "no action found for %s", new Object[] { action });
      return;
    }
    Logger.e("MiniMsg.Shell", "shell action %s", new Object[] { action });
    handler.handle(intent);
  }
}
