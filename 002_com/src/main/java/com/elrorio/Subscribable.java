package com.elrorio;

/**
 * A {@link MessageWriter} which allows a {@link TaskListener2} to be attached.
 *
 */
public interface Subscribable<T> extends MessageWriter<T> {
  /**
   * Adds the specified task listener.
   *
   * @param listener the new listener to be added.
   */
  public void addListener(TaskListener2<T> listener) throws ChannelException;
}
