/*
 * Checked exception built either empty or with both a message and a cause. There is no constructor
 * that takes a message alone.
 */
package com.braletor.mn.exception;

public class IllegalArgsException extends Exception {

  private static final long serialVersionUID = -9017556730133766462L;

  public IllegalArgsException() {
    super();
  }

  public IllegalArgsException(String msg, Throwable throwable) {
    super(msg, throwable);
  }

}
