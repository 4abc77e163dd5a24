/*
 * Checked exception, created with or without a message, that callers must catch or declare.
 */
package com.braletor.mn.exception;

public class NetworkNotFoundException extends Exception {

  private static final long serialVersionUID = 3950892238891940033L;

  public NetworkNotFoundException() {
    super();
  }

  public NetworkNotFoundException(String msg) {
    super(msg);
  }

}
