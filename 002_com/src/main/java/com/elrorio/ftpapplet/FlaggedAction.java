package com.elrorio.ftpapplet;

import java.awt.event.ActionListener;

public class FlaggedAction extends ThemedMenuItem implements Actionable
{ 
  boolean confirmed = false;

  public FlaggedAction(ActionListener listener,
                       FtpAppletController theme,                        
                       String text, boolean confirmed)
  {
    super(listener, theme, text);
      
    this.confirmed = confirmed;        
    this.theme = theme;            
  }
     
  @Override
  public void execute()
  {
    if (!this.confirmed)
    {
      theme.showMkdirDialog();
      
      if (FtpAppletController.branchGuard == 0) return;
    }
    
    theme.showDeleteDialog();    
  }  
}
