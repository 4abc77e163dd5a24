/*
 * Unchecked exception carrying an int type code fixed at construction; the no-argument constructor
 * sets that code to 0.
 */
package com.braletor.mn.db.mnchatdb;

/**
 * Thrown when the account storage is not ready.
 */
public class AccountNotReadyException extends RuntimeException {
   private static final long serialVersionUID = -7766139994410539838L;
   private final int exceptionType;
   @SuppressWarnings("unused")
   public AccountNotReadyException(){
      this.exceptionType = 0;
   }
   public AccountNotReadyException(int exceptionType){
      this.exceptionType = exceptionType;
   }
}
