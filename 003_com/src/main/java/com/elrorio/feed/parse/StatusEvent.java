package com.elrorio.feed.parse;

public class StatusEvent extends BaseEvent
{
  private String value;
  private static String prefix;

  static
  {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 29;
          break;
        case 1:
          key = 76;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 39;
          break;
        default:
          key = 33;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    prefix = new String(chars).intern();
  }

  public StatusEvent(Object source, String value)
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
    listener.onDisconnect(this);
  }

  public String toString()
  {
    return new StringBuffer(prefix).append(value).toString();
  }
}
