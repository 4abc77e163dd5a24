/*
 * Keeps one MessageListener per key in a static map shared by the whole process. Registering under
 * an existing key replaces the earlier listener. Unregister removes the key whatever listener is
 * passed, and get returns null for an unknown key.
 */
package com.braletor.mn.msgutil;

import java.util.HashMap;

public class ListenerRegistry {

  private static HashMap<Object, MessageListener> messageRegisters =
      new HashMap<Object, MessageListener>();

  public static void register(Object key, MessageListener messageListener) {
    messageRegisters.put(key, messageListener);
  }

  public static void unregister(Object key, MessageListener messageListener) {
    messageRegisters.remove(key);
  }

  public static MessageListener get(Object key) {
    return messageRegisters.get(key);
  }
}
