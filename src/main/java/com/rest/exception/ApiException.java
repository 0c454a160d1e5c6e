/*
 * Unchecked exception that carries a numeric error code and a message. The message also goes to
 * RuntimeException, so getMessage returns it.
 */
package com.rest.exception;

public class ApiException extends RuntimeException {
  public int mErrorCode;
  public String errorMessage;

  public ApiException(int mErrorCode, String errorMessage) {
    super(errorMessage);
    this.mErrorCode = mErrorCode;
    this.errorMessage = errorMessage;
  }
}
