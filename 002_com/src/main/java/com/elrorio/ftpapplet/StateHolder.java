package com.elrorio.ftpapplet;

public class StateHolder 
{
  private static Mode mode = Mode.DEFAULT;

  public static void setMode(Mode _mode)
  {    
    mode = _mode;    
  }
  
  public static Mode getMode()
  {
    return mode;
  }
  
  public static void resetMode()
  {
    mode = Mode.DEFAULT;
  }
  
  private StateHolder() 
  {    
  }
}
