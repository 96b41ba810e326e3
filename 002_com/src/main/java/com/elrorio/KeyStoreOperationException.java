package com.elrorio;

/**
 * Checked exceptions wrapper.
 * <br>
 */

public class KeyStoreOperationException extends Exception {

  /**
   * Wrap a checked exception object.
   * @param cause the checked exception that will be wrapped
   */
  public KeyStoreOperationException(Throwable cause){
    super(cause);
  }
}
