/*
 * Checked exception, created with or without a message, that callers must catch or declare.
 */
package com.braletor.mn.exception;

public class HttpTimeoutException extends Exception {
  private static final long serialVersionUID = 2234391926164009203L;

  public HttpTimeoutException() {
    super();
  }

  public HttpTimeoutException(String msg) {
    super(msg);
  }
}
