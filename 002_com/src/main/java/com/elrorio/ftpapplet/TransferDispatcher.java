/*
 * A thread that spreads a list of files round robin over FileBatchThread workers, one batch per
 * allowed thread, and waits until they all finish. It first reconnects if the controller's
 * transfer is down and reads the local listing once, sharing it with every worker. scheduleFile
 * and setTarget point the transfer at a local directory and keep a second directory that the
 * finally block restores when cleanup is on. The delay and overwrite values are copied into every
 * worker.
 */
package com.elrorio.ftpapplet;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class TransferDispatcher extends Thread {
   private com.elrorio.filetransfer.FileTransfer transfer;
   private FtpAppletController context;
   private Vector files;
   private long delay = 0L;
   private File tempFile = null;
   private boolean running = false;
   private boolean overwrite = false;

   public TransferDispatcher(com.elrorio.filetransfer.FileTransfer transfer, FtpAppletController controller, Vector files) {
      this.transfer = transfer;
      this.context = controller;
      this.files = files;
   }

   public void run() {
      int flag = FtpAppletController.branchFlag;
      Object placeholder = null;

      try {
         if (!this.context.getTransfer().isConnected()) {
            this.context.retryConnection();
            // After a reconnect, the controller's new transfer replaces the one given to the
            // constructor.
            this.transfer = this.context.getTransfer();
         }

         // The listing is copied into a Vector once, so every batch thread is given the same
         // snapshot.
         Enumeration listing = this.transfer.listLocalFiles();
         Vector entries = new Vector();

         while(listing.hasMoreElements()) {
            entries.add(listing.nextElement());
            if (flag != 0) {
               break;
            }
         }

         int fileCount = this.files.size();
         int threadCount = this.context.getMaxThreads();
         Vector batches = new Vector();

         for(int i = 0; i < threadCount; ++i) {
            batches.add(new Vector());
            if (flag != 0) {
               break;
            }
         }

         // Spread the files over the batches in turn.
         int batchIndex = 0;

         // Files go to the batches in turn. With 5 files and 2 batches, files 0, 2 and 4 go to
         // batch 0, and files 1 and 3 go to batch 1.
         for(int i = 0; i < fileCount; ++i) {
            if (batchIndex >= batches.size()) {
               batchIndex = 0;
            }

            Vector batch = (Vector)batches.get(batchIndex);
            batch.add(this.files.get(i));
            batches.setElementAt(batch, batchIndex++);
            if (flag != 0) {
               break;
            }
         }

         Vector workers = new Vector();

         for(int i = 0; i < batches.size(); ++i) {
            Vector batch = (Vector)batches.get(i);
            // When there are fewer files than threads, the extra batches stay empty and get no
            // worker.
            if (batch.size() != 0) {
               FileBatchThread worker = new FileBatchThread(this.context, batch, entries, this.overwrite);
               worker.setDelay(this.delay);
               workers.add(worker);
            }

            if (flag != 0) {
               break;
            }
         }

         for(int i = 0; i < workers.size(); ++i) {
            ((FileBatchThread)workers.get(i)).start();
            if (flag != 0) {
               break;
            }
         }

         // Wait until every batch thread has finished.
         for(int i = 0; i < workers.size(); ++i) {
            // While a worker is still running, the loop sleeps one second and steps i back, so it
            // moves past a worker only after that worker reports it is no longer running.
            if (((FileBatchThread)workers.get(i)).isRunning()) {
               try {
                  Thread.sleep(1000L);
                  --i;
               } catch (Exception e) {
               }
            }

            if (flag != 0) {
               break;
            }
         }

         // The refresh runs only after every worker has finished; an exception skips it.
         this.context.refreshAfterTransfer();
         return;
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Runs on success and on failure: when cleanup is on, the directory kept by scheduleFile
         // becomes the local directory again.
         if (this.context.isCleanupEnabled() && this.tempFile != null) {
            this.transfer.setLocalDirectory(this.tempFile);
         }

         this.running = false;
      }

   }

   public void setDelay(long delay) {
      this.delay = delay;
   }

   /**
    * The local directory changes at once, while tempFile is kept for the finally block of run.
    */
   public void scheduleFile(File file, File tempFile) {
      this.transfer.setLocalDirectory(file);
      this.tempFile = tempFile;
   }

   // The names the controller uses for this download thread.
   public void setTarget(File file, File tempFile) {
      this.scheduleFile(file, tempFile);
   }

   /**
    * The resume offset is stored as the delay passed to each batch thread.
    */
   public void setResumeOffset(long offset) {
      this.setDelay(offset);
   }

   /**
    * The resume flag becomes the overwrite value passed to each batch thread.
    */
   public void setResume(boolean resume) {
      this.setOverwrite(resume);
   }

   public boolean getRunning() {
      return this.running;
   }

   public void setOverwrite(boolean overwrite) {
      this.overwrite = overwrite;
   }
}
