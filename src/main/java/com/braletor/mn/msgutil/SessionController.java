/*
 * Interface for a controller that can be prepared, enabled or disabled, and given action and
 * result callbacks. It reports whether it is active or connected, and answers tryAcquire with a
 * boolean.
 */
package com.braletor.mn.msgutil;

public interface SessionController {

  public abstract void prepare();

  public abstract void setActionCallback(ActionCallback actionCallback);

  public abstract void setResultCallback(ResultCallback resultCallback);

  public abstract void setEnabled(boolean enabled);

  public abstract boolean tryAcquire(String parameter, boolean success);

  public abstract boolean isActive();
  
  public abstract boolean isConnected();

}
