/*
 * Checked subclass of Exception, not of the JVM's OutOfMemoryError, built with or without a
 * message.
 */
package com.braletor.mn.exception;

public class OutOfMemeryException extends Exception {


  private static final long serialVersionUID = 2436697075012815792L;

  public OutOfMemeryException() {
    super();
  }

  public OutOfMemeryException(String msg) {
    super(msg);
  }

}
