/*
 * An EventObject carrying a source, a value and a name. EventObject rejects a null source with
 * IllegalArgumentException.
 */
package com.elrorio.inet;

import java.util.EventObject;

public class TransferEvent2 extends EventObject {
  /**
   * Kept alongside the inherited source, and getSource returns this copy instead.
   */
  private Object sourceObject;
  private Object value;
  private String name;
  
  public TransferEvent2(Object sourceObject, Object value, String name) {
    super(sourceObject);
    this.sourceObject = sourceObject;
    this.value = value;
    this.name = name;
  }
  
  @Override
  public Object getSource() {
    return this.sourceObject;
  }
  
  public Object getValue() {
    return this.value;
  }
  
  public String getName() {
    return this.name;
  }
}
