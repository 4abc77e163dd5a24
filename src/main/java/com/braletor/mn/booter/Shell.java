package com.braletor.mn.booter;

import android.content.IntentFilter;

import java.util.HashMap;

public class Shell
{
  static HashMap<String, ShellHandler> actionHandlers;
  private static IntentFilter actionFilter = new IntentFilter();
  private Shell$Receiver receiver = null;
  
  static
  {
    actionHandlers = new HashMap();
    registerAction("mini.shell.SET_NEXTRET", new SetNextRetHandler());
    registerAction("mini.shell.SET_LOGLEVEL", new SetLogLevelHandler());
    registerAction("mini.shell.SET_CDNTRANS", new SetCdnTransHandler());
    registerAction("mini.shell.SET_DKTEST", new SetDkTestHandler());
  }
  
  private static void registerAction(String action, ShellHandler impl)
  {
    actionFilter.addAction(action);
    actionHandlers.put(action, impl);
  }
}
