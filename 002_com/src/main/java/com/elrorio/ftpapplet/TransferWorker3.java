package com.elrorio.ftpapplet;

import java.util.Enumeration;
import java.util.Vector;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.TransferFailedException;

public class TransferWorker3 extends Thread {
   private FileTransfer client;
   private FtpAppletController session;
   private Vector files;
   private long offset = 0L;
   private String targetDir = "";
   private boolean running = false;
   private boolean skipExisting = false;
   private boolean useResume = false;

   public TransferWorker3(FileTransfer client, FtpAppletController session, Vector files) {
      this.client = client;
      this.session = session;
      this.files = files;
   }

   @Override
   public void run() {
      this.transfer();
   }

   protected void transfer() {
      int guard = FtpAppletController.loopFlag;
      this.running = true;
      Object result = null;

      try {
         TransferBatch allTransfers;
         if(!this.session.getTransfer().isConnected()) {
            this.session.retryConnection();
            this.client = this.session.getTransfer();
         }

         Enumeration listing = this.client.listDirectory();
         Vector existingFiles = new Vector();
         if(listing != null) {
            do {
               if(!listing.hasMoreElements()) {
                  break;
               }

               existingFiles.add(listing.nextElement());
            } while(guard == 0);
         }

         int fileCount = this.files.size();
         int maxTransfers = this.session.getMaxTransfers();
         Vector groups = new Vector();

         for(int i = 0; i < maxTransfers; ++i) {
            groups.add(new Vector());
            if(guard != 0) {
               break;
            }
         }

         int tmpTransfers = 0;

         // distribute the files round-robin over the groups
         Vector transfers;
         for(int i = 0; i < fileCount; ++i) {
            if(tmpTransfers >= groups.size()) {
               tmpTransfers = 0;
            }

            transfers = (Vector)groups.get(tmpTransfers);
            transfers.add(this.files.get(i));
            groups.setElementAt(transfers, tmpTransfers++);
            if(guard != 0) {
               break;
            }
         }

         Vector batches = new Vector();

         Vector group;
         for(int localFolder = 0; localFolder < groups.size(); ++localFolder) {
            group = (Vector)groups.get(localFolder);
            if(group.size() != 0) {
               allTransfers = new TransferBatch(group, existingFiles, this.session, this.skipExisting, this.useResume);
               allTransfers.setOffset(this.offset);
               batches.add(allTransfers);
            }

            if(guard != 0) {
               break;
            }
         }

         int startIndex = 0;

         while(true) {
            if(startIndex < batches.size()) {
               ((TransferBatch)batches.get(startIndex)).start();
               ++startIndex;
               if(guard == 0) {
                  continue;
               }
            }

            int waitIndex = 0;

            // poll until every batch has finished
            while(waitIndex < batches.size()) {
               if(((TransferBatch)batches.get(waitIndex)).isRunning()) {
                  try {
                     Thread.sleep(1000L);
                     --waitIndex;
                  } catch (Exception ignored) {
                     ;
                  }
               }

               ++waitIndex;
               if(guard != 0) {
                  break;
               }
            }

            if(!this.targetDir.equals("")) {
               this.client.setDir(this.targetDir);
            }

            if(this.session.getSessionHashtable() != null) {
               this.session.getSessionHashtable().remove(this.session.getLocalPathFieldModel().getText().trim());
            }

            this.session.isRunning();
            break;
         }

         return;
      } catch (Exception ex) {
         ex.printStackTrace();
      } finally {
         this.running = false;
      }

   }

   public void setOffset(long off) {
      this.offset = off;
   }

   public void changeDirectory(String dir, String targetDir) throws TransferFailedException {
      this.client.setDir(dir);
      this.targetDir = targetDir;
   }

   // The names the controller uses for this upload thread.
   public void setTarget(String dir, String targetDir) throws TransferFailedException {
      this.changeDirectory(dir, targetDir);
   }

   public void setResumeOffset(long off) {
      this.setOffset(off);
   }

   public void setResume(boolean resume) {
      this.useResume = resume;
   }

   public boolean isRunning() {
      return this.running;
   }

   public void setSkipExisting(boolean skipExisting) {
      this.skipExisting = skipExisting;
   }

   public void setUseResume(boolean useResume) {
      this.useResume = useResume;
   }
}
