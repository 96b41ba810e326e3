package com.elrorio.ftpapplet;

public class SelectionState
{
  private boolean selected = false;
  private String path = null;
  public SelectionState(boolean t, String s)
  {
    selected = t;
    path = s;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  // Callers' names: an accepted login and its password.
  public boolean isAccepted() { return selected; }
  public String getPassword() { return path; }
}
