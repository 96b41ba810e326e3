package com.elrorio;

/**
 * Checked exceptions wrapper.
 * <br>
 */

public class WrappedException2 extends Exception {

  /**
   * Wrap a checked exception object.
   * @param cause the checked exception that will be wrapped
   */
  public WrappedException2(Throwable cause){
    super(cause);
  }
}
