package com.elrorio.ftpapplet;

public class ConnectThread extends Thread
{
  private FtpAppletPanel controller;
  private String host;
  private String remoteDirectory;
  private String localFile;
  private ConnectionSettings settings;
  private static String literal;
  static
  {
    char[] cArray = "".toCharArray();
    for (int i = 0, n = cArray.length; i < n; i ++)
    {
      cArray[i] ^= (new int[] { 0x2, 0x49, 0x26, 0x56, 0x7c })[i % 5]; 
    }
    literal = new String(cArray).intern();
  }

  public ConnectThread(FtpAppletPanel apanel)
  {
    controller = apanel;
    settings = controller.getSettings();
    host = settings.getHost();
    remoteDirectory = settings.getDirectory();
    localFile = settings.getLocalFile();
  }

  public void run()
  {
    if(settings.getHost() != null)
    {
      if(settings.getUser() != null)
      {
        if(settings.getPassword() != null)
        {
          if(controller.runSession())
          {
            if(host != null && host.equalsIgnoreCase(literal))
            {
              controller.restoreRemoteMenus();
            }
            else
            {
              controller.updateMenusConnected();
            }
            if(localFile != null)
            {
              try
              {
                controller.client.uploadFile(localFile);
              } catch (Exception exception)
              {
                // failure is ignored; the file setting is still cleared below
              } finally
              {
                settings.setLocalFile(null);
                controller.replaceSettings(settings);
              }
            }
            if(remoteDirectory != null)
            {
              controller.selectEntry(remoteDirectory);
              return;
            }
            controller.refreshRemoteAsync();
          }
          return;
        }
      }
    }
    controller.showParamDialog();
  }
}
