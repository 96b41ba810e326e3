package com.elrorio;

import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.LoggedDirTransfer;
import com.elrorio.filetransfer.SslHandshakeEvent;
import com.elrorio.filetransfer.StrictDirTransfer;
import com.elrorio.filetransfer.TransferFailedException;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class FileTransferWorker
  extends CancellableThread
  implements FileTransferListener
{

  ConnectionProfile session=null;
  File    localDir =null;
  int     index    =-1;

  TransferThreadGroup queue  =null;
  FileTransfer client =null;
  int             maxAttempts;
  private int     direction=-1;
  int             overwriteMode=-1;
  String          filter=null;
  int             timestampMode;
  Logger2 eventSink =null;

  long size=0;
  long time=0;

  String remotePath=null;
  String localPath =null;

  public FileTransferWorker( TransferThreadGroup queue,
                             int                 index,
                             int                 direction,
                             Logger2     eventSink,
                             ConnectionProfile   session,
                             File                localDir) throws TransferFailedException {
    super(queue,encodedStrings[5]+(index+1));

    this.queue   =queue;
    this.index   =index;
    this.direction=direction;
    this.session =session;
    this.localDir=localDir;

    client=session.createClient();

    client.setActive(eventSink.isActive());

    client.addListener(this);

    overwriteMode=eventSink.getFormat();

    maxAttempts=eventSink.getThreshold();

    if(eventSink.getName()!=null && eventSink.getName().trim().length()>0){
      filter=eventSink.getName();
    }

    timestampMode=eventSink.getBuffering();

    this.eventSink=eventSink;
  }

  public void run(){
    try {
      Set covered = new HashSet();

      RemoteItem item = null;

      if (client != null) {
        while ((item = (RemoteItem) queue.takePending()) != null) {
          // check if interrupted
          checkCancelled();

          String path = item.getFullPath();

          remotePath = TextUtils.normalizeSlashes(session.getRemoteDir() + path);
          localPath = TextUtils.normalizeSlashes(localDir + path);

          boolean success = false;
          int attempt = 1;

          while (!success && attempt <= maxAttempts && !Thread.currentThread().isInterrupted()) {
            try {
              // check for cancel
              checkCancelled();

              if (!client.isConnected()) {
                client.connect();
              }

              // if the filter matches, skip this file
              if (filter != null && item.endsWithAny(filter)) {
                client.setSkipMode();
              } else {
                client.setNewerOnly(false);

                switch (overwriteMode) {
                  case 1:
                    client.setSkipMode();
                    break;
                  case 0:
                    client.setNewerOnly(true);
                    break;
                  case 2:
                    client.setOverwriteMode();
                    break;
                  default:
                    client.setOverwriteMode();
                }
              }

              // check if interrupted
              checkCancelled();

              if (direction == 1) {

                File f1 = null;
                try {
                  f1 = new File(localPath);

                  FileUtil.getFile(f1.getParentFile());
                } catch (Exception e) {
                  e.printStackTrace();
                }
                if (f1 != null) {
                  client.setLocalDir(f1.getParentFile());
                  client.download(f1.getName(), remotePath);
                }

              } else {
                // normal upload
                String storePath = TextUtils.normalizeSlashes(session.getRemoteDir() + ""
                  + item.getPath());

                if (client instanceof LoggedDirTransfer) {
                  try {
                    if (!client.exists(storePath)) {
                      eventSink.log(index + encodedStrings[1] + storePath);
                      client.makeDirRecursive(storePath);
                    }

                    eventSink.log(index + encodedStrings[0] + TextUtils.normalizeSlashes(session.getRemoteDir() + ""
                      + item.getPath()));

                    client.setDir(storePath);

                    File f = new File(localPath);
                    client.setLocalDir(f.getParentFile());
                    client.uploadFile(f.getName(), item.getName());
                  } catch (TransferFailedException ex) {
                    ex.printStackTrace();
                    throw ex;
                  } finally {
                    client.setDir(session.getRemoteDir());
                  }
                } else {
                  try {
                    if (isCovered(storePath, covered, client instanceof StrictDirTransfer)) {
                      // do nothing
                    } else {

                      if (!client.exists(storePath)) {
                        client.makeDirRecursive(storePath);
                      }

                      covered.add(storePath);
                    }

                    client.setDir(storePath);

                    File f = new File(localPath);
                    client.setLocalDir(f.getParentFile());
                    client.uploadFile(f.getName(), item.getName());
                  } catch (TransferFailedException ex) {
                    ex.printStackTrace();
                    throw ex;
                  } finally {
                    client.setDir(session.getRemoteDir());
                  }
                }
              }

              // check if interrupted
              checkCancelled();

              if (timestampMode == 0) {
                Date d = client.getFileTimestamp(remotePath);

                if (d != null)
                  FileUtil.setModifiedTimeQuietly(new File(localPath), d.getTime());
              }


              success = true;

              // check if interrupted
              checkCancelled();

              if (direction == 1) {
                File fi = new File(localPath);

                eventSink.fireProgress(new FileMapping(remotePath,
                  fi.getAbsolutePath(),
                  direction,
                  index,
                  client.getPort(),
                  size, time,
                  client));
              }

              if (direction == 0) {
                eventSink.fireProgress(new FileMapping(localPath,
                  remotePath,
                  direction,
                  index,
                  client.getPort(),
                  size, time,
                  client));
              }

            } catch (TransferFailedException ex) {
              boolean hasFatalNetworkMessage = ((direction == 1)
                && ex.getMessage().trim().startsWith(""))
                ||
                ((direction == 0)
                && (ex.getMessage().toLowerCase().indexOf(encodedStrings[3]) >= 0));

              if (hasFatalNetworkMessage) {
                success = true;

                // check if interrupted
                checkCancelled();
              } else {
                // check if interrupted
                checkCancelled();

                if (attempt >= maxAttempts) {
                  TransferException3 tex = new TransferException3(encodedStrings[2]
                    + attempt + encodedStrings[4] + path, ex);

                  getThreadGroup().uncaughtException(this, tex);

                }
                attempt++;

                try {
                  client.disconnect();
                } catch (Exception ex2) {
                }
              }
            }
          }

        }
      }

      cancelled = true;

    } catch (Throwable ex) {
      ex.printStackTrace();
      getThreadGroup().uncaughtException(this, ex);
    } finally {
      if (client != null) {
        client.removeListener(this);
        try {
          client.disconnect();
        } catch (Exception e) {
        }
      }
    }
  }

  protected void checkCancelled()
          throws TransferException3 {
    if (cancelled && client != null) {

    }

    super.checkCancelled();
  }

  private boolean isCovered(String path, Set covered, boolean strictMatch) {
    boolean covered0 = false;

    if (!covered.contains(path)) {
      if (!strictMatch) {
        Iterator i = covered.iterator();

        while (i.hasNext() && !covered0) {
          covered0 = ((String) i.next()).startsWith(path);
        }
      }
    } else {
      covered0 = true;
    }

    return covered0;
  }

  public void interrupt() {
    super.interrupt();
    try {
      checkCancelled();
    } catch (TransferException3 e) {
    }
  }

  public void connected(FileTransferConnectedEvent event) {
  }

  public void disconnected(FileTransferDisconnectedEvent event) {
  }

  public void upload(FileTransferUploadEvent event) {
    size=event.getSize();
    time=event.getTime();
  }

  public void download(FileTransferDownloadEvent event) {
    size=event.getSize();
    time=event.getTime();
  }

  public void progress(FileTransferProgressEvent event) {

    if(event.getMode()==1){
      ListingEntry h = new ListingEntry(remotePath,
                                    localPath,
                                    event.getBytes(),
                                    event.getTotalBytes(),
                                    event.getMode());

      eventSink.fireTransfer(h);

      return;
    }

    ListingEntry h = new ListingEntry(localPath,
                                    remotePath,
                                    event.getBytes(),
                                    event.getTotalBytes(),
                                    event.getMode());

    eventSink.fireTransfer(h);
  }

  public void commandSent(FileTransferCommandEvent event) {
  }

  public void responseReceived(FileTransferResponseEvent event) {
  }


  public void deleteDir(FileTransferDeleteDirEvent event) {
  }

  public void deleteFile(FileTransferDeleteFileEvent event) {
  }

  public void renameFile(FileTransferRenameFileEvent event) {
  }

  public void createDir(FileTransferCreateDirEvent event) {
  }

  public void changeDir(FileTransferChangeDirEvent event) {
  }

  public void sslHandshakeCompleted(SslHandshakeEvent event) {
  }
    
    
    private static final String[] encodedStrings = {
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) ),
        decrypt( toChars( "" ) )
    };

    private static char[] toChars(String arg) {
        char[] ret = arg.toCharArray();
        if (ret.length == 1) {
            ret[0] ^= '\u005A';
        }
        return ret;
    }

    private static String decrypt( char[] enc ) {
        int l = enc.length;
        for( int i = 0; i < l; i++ ) {
            int key;
            switch( i % 5 ) {
                case 0:
                    key = 0x07;
                    break;
                case 1:
                    key = 0x54;
                    break;
                case 2:
                    key = 0x27;
                    break;
                case 3:
                    key = 0x6A;
                    break;
                default:
                    key = 0x5A;
            }
            enc[i] = (char) (enc[i] ^ key);
        }
        return new String( enc ).intern();
    }

}
