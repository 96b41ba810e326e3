package com.elrorio.inet;

import java.util.EventObject;

/**
 * Status event.
 */
public class StatusEvent extends EventObject {

  private String status;

  /**
   * Prepares this instance for use.
   *
   * @param source event source.
   * @param status event status.
   */
  public StatusEvent(Object source, String status) {
    super(source);
    this.status = status;
  }

  /**
   * Returns the status of this object.
   *
   * @return the status of this object.
   */
  public String getStatus() {
    return status;
  }
}
