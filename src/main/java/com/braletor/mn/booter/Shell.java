/*
 * Dispatches shell broadcasts to handlers by action name. The static block registers four actions,
 * each added both to a shared IntentFilter and to actionHandlers. Receiver looks up the incoming
 * action and passes the whole intent to its handler, logging and returning when the action has
 * none.
 */
package com.braletor.mn.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.braletor.mn.util.Logger;

import java.util.HashMap;

public class Shell
{
  static HashMap<String, ShellHandler> actionHandlers;
  private static IntentFilter actionFilter = new IntentFilter();
  private Receiver receiver = null;
  
  static
  {
    actionHandlers = new HashMap();
    registerAction("mini.shell.SET_NEXTRET", new SetNextRetHandler());
    registerAction("mini.shell.SET_LOGLEVEL", new SetLogLevelHandler());
    registerAction("mini.shell.SET_CDNTRANS", new SetCdnTransHandler());
    registerAction("mini.shell.SET_DKTEST", new SetDkTestHandler());
  }
  
  /**
   * Keeps actionFilter and actionHandlers in step; registering the same action again replaces its
   * handler in the map.
   */
  private static void registerAction(String action, ShellHandler impl)
  {
    actionFilter.addAction(action);
    actionHandlers.put(action, impl);
  }

  public static class Receiver
    extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      ShellHandler handler = Shell.actionHandlers.get(action);
      if (handler == null)
      {
        Logger.e("MiniMsg.Shell", "no action found for %s", action);
        return;
      }
      Logger.e("MiniMsg.Shell", "shell action %s", action);
      handler.handle(intent);
    }
  }
}
