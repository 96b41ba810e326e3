package com.elrorio.ftpapplet;

public class NamedFlag
{

  private String name;
  private boolean directory;

  public NamedFlag(String name, boolean directory)
  {
    this.name = name;
    this.directory = directory;
  }

  public String getName()
  {
    return name;
  }

  public boolean isDirectory()
  {
    return directory;
  }

  // Callers' names: a look and feel's class name, and whether it is the Alloy theme.
  public String getClassName() { return getName(); }
  public boolean isAlloyTheme() { return isDirectory(); }
}
