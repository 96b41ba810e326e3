/*
 * IOException subtype that carries another throwable as its cause.
 */
package com.elrorio;

import java.io.IOException;

/**
 * IOException which wraps another throwable.
 */
public class WrappedIoException extends IOException {
  /**
   * Always throws and never returns. An existing WrappedIoException is rethrown as it is, so
   * repeated wrapping does not nest, and any other throwable is wrapped.
   */
  public static WrappedIoException wrap(Throwable cause) throws WrappedIoException {
    throw cause instanceof WrappedIoException ? (WrappedIoException)cause : new WrappedIoException(cause);
  }

  public WrappedIoException() {}

  public WrappedIoException(String message) {
    super(message);
  }

  public WrappedIoException(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }

  /**
   * The cause is attached with initCause rather than super(cause), so the message stays null
   * instead of being taken from the cause.
   */
  public WrappedIoException(Throwable cause) {
    initCause(cause);
  }
}
