package com.elrorio.feed.parse;

import java.util.EventObject;

public abstract class BaseEvent extends EventObject
{
  // Shared mode flag.
  public static int mode;

  protected BaseEvent(Object source)
  {
    super(source);
  }

  public abstract void dispatch(Listener listener);

}
