/*
 * Checked exception, built either empty or with a detail message, that callers must catch or
 * declare.
 */
package com.braletor.mn.exception;

public class DataDicNotFoundException extends Exception {
  private static final long serialVersionUID = -9143830886160609702L;

  public DataDicNotFoundException() {
    super();
  }

  public DataDicNotFoundException(String detailedMessage) {
    super(detailedMessage);
  }

}
