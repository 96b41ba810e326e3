package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class ToggleActionItem extends ThemedMenuItem implements Actionable
{
  boolean committed = false;

  public ToggleActionItem(ActionListener listener, FtpAppletController client, String label, boolean committed)
  {
    super(listener,client,label);
    this.committed = committed;
  }

  @Override
  public void execute()
  {
   if(!committed)
     theme.showLoginDialog();
   else
     theme.showOverwriteDialog();
  }

}
