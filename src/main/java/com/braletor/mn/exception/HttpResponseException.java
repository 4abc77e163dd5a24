/*
 * Checked exception that can carry a message and, optionally, a cause, so an underlying failure
 * can be wrapped.
 */
package com.braletor.mn.exception;

public class HttpResponseException extends Exception {

  private static final long serialVersionUID = -3112863384642807239L;

  public HttpResponseException() {
    super();
  }

  public HttpResponseException(String msg, Throwable throwable) {
    super(msg, throwable);
  }

  public HttpResponseException(String msg) {
    super(msg);
  }

}
