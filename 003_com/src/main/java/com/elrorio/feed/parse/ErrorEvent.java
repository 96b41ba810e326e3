package com.elrorio.feed.parse;

public class ErrorEvent extends BaseEvent
{
  private String value;

  public ErrorEvent(Object source, String value)
  {
    super(source);
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }

  public void dispatch(Listener listener)
  {
    if (listener == null) return;
    listener.onStatus(this);
  }

}
