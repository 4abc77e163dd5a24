/*
 * Checked exception, created with or without a message, that callers must catch or declare.
 */
package com.braletor.mn.exception;

public class HttpRequestException extends Exception {
  private static final long serialVersionUID = 1364844421724951340L;

  public HttpRequestException() {
    super();
  }

  public HttpRequestException(String message) {
    super(message);
  }

}
