package com.elrorio.ftpapplet;

import java.util.Vector;

public class FileDeleteTask extends Thread implements com.elrorio.Callback2
{
  private com.elrorio.GlassPaneOverlay worker = null;
  private FtpAppletController client;
  private int selectedRows[];
  private Vector deletedItems;
  private FileTableModel2 table;

  private static final String encodedStrings[] = {
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")) };

  public FileDeleteTask(FtpAppletController client, FileTableModel2 table, int selectedRows[])
  {
    this.client = client;
    this.selectedRows = selectedRows;
    this.table = table;
    deletedItems = new Vector();
    worker = new com.elrorio.GlassPaneOverlay(client.getContainer());
    worker.setActive(true);
  }

  @Override
  public void run()
  {
    worker.start(this);
    boolean fail;
    {
      FileListItem item;
      String remoteDestination;
      int entryType;
      int dirCount, fileCount;
      int i;

      fail = false;
      dirCount = 0;
      fileCount = 0;

      client.startOperation();

      if (!client.getTransfer().isConnected()) {
        try {
          client.retryConnection();
        }
       catch (Exception e) { }
      }
      for (i = 0; i < selectedRows.length; i++) {
        item = (FileListItem)table.getValueAt(selectedRows[i], 1);
        remoteDestination = item.getPath();
        entryType = item.getType();

         if (!remoteDestination.equals(encodedStrings[1]))
         {
           try {
             if (entryType == 1)
             {
               if(!client.isSecureProtocol())
                 client.getTransfer().deleteDir(remoteDestination, true);
               else if(client.isConnected())
                 ((com.elrorio.filetransfer.S3FileTransfer)client.getTransfer()).removeDirectory(remoteDestination);
               else
                 client.getTransfer().deleteDir(remoteDestination, true);
               deletedItems.addElement(item);
               dirCount++;
             }
             else
             {
               if(!client.isSecureProtocol())
                 client.getTransfer().deleteFile(remoteDestination);
               else if(client.isConnected())
                 ((com.elrorio.filetransfer.S3FileTransfer)client.getTransfer()).deleteFile(remoteDestination);
               else
                 client.getTransfer().deleteFile(remoteDestination);
               deletedItems.addElement(item);
               fileCount ++;
             }
           }
           catch (Exception e)
           {
             fail = true;
             try
             {
               if (!client.getTransfer().isConnected()) {
                 java.lang.Thread.sleep(client.getRetryDelay());
                 boolean result = client.retryConnection();
                 // give up when the connection cannot be restored
                 if (!result) break;
               }
             }
             catch (Exception e2) { }
           }
         }
       }
     }

     if (client.getSessionHashtable() != null) {
       client.getSessionHashtable().remove(client.getLocalPathFieldModel().getText().trim());
     }

    if(!fail)
      client.refreshRemoteList();
    else
      client.showMessage(client.localize(encodedStrings[0]), client.localize(encodedStrings[2]));
    worker.stop();
    client.isRunning();
  }

  @Override
  public void onEvent(com.elrorio.Configurable configurable) { }

  private static char[] toXorChars(String text) {
    char[] clear = text.toCharArray();
    if (clear.length == 1)
      clear[0] ^= 0x67;
    return clear;
  }

  // decodes the XOR-masked string constants
  private static String fromXorChars(char[] crypt) {
    for (int i = 0, n = crypt.length; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 103; break;
        case 1: key = 78; break;
        case 2: key = 118; break;
        case 3: key = 46; break;
        default: key = 103; break;
      }
      crypt[i] ^= key;
    }
    return new String(crypt).intern();
  }
}
