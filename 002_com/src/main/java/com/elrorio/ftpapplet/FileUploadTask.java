/*
 * Uploads a local selection to a remote directory over several connections at once. The
 * constructor walks the selection, records the directories met in seenDirs and fills a fair,
 * bounded queue with one TransferItem per file, pairing each local path with its remote path. run
 * opens one connection to create the remote directories, then builds a number of worker threads
 * that is capped by getMaxThreads, each with its own connection and registered with the shared
 * TransferExecutor, and waits for them. Whatever is still queued when run ends is settled with
 * OperationTracker in the finally block, which also closes the directory connection and
 * deregisters the workers.
 */
package com.elrorio.ftpapplet;

import com.elrorio.filetransfer.FileTransferChangeDirEvent;
import com.elrorio.filetransfer.FileTransferCommandEvent;
import com.elrorio.filetransfer.FileTransferConnectedEvent;
import com.elrorio.filetransfer.FileTransferCreateDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteDirEvent;
import com.elrorio.filetransfer.FileTransferDeleteFileEvent;
import com.elrorio.filetransfer.FileTransferDisconnectedEvent;
import com.elrorio.filetransfer.FileTransferDownloadEvent;
import com.elrorio.filetransfer.FileInfoEvent;
import com.elrorio.filetransfer.FileTransferListener;
import com.elrorio.filetransfer.FileTransferProgressEvent;
import com.elrorio.filetransfer.FileTransferRenameFileEvent;
import com.elrorio.filetransfer.FileTransferResponseEvent;
import com.elrorio.filetransfer.FileTransferUploadEvent;
import com.elrorio.filetransfer.FtpTransfer;
import com.elrorio.filetransfer.FtpsTransfer;
import com.elrorio.filetransfer.WebDavFileTransfer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

import javax.swing.SwingUtilities;

public class FileUploadTask implements Runnable, FileTransferListener {
   FtpAppletController context;
   private String localDir;
   private String remoteDir;
   /**
    * Queue of files still to send; its capacity is fixed in the constructor at the file count, so
    * it can never hold more than that.
    */
   ArrayBlockingQueue<TransferItem> pending;
   TransferExecutor manager;
   /**
    * Directories relative to the local base, kept so that no entry is a prefix of another; run
    * creates each of them on the server with its parents.
    */
   private List<String> seenDirs;
   boolean failed;
   /**
    * A synchronized wrapper, so several threads can add to it without extra locking.
    */
   List<FileInfoEvent> failures = Collections.synchronizedList(new ArrayList<FileInfoEvent>());
   /**
    * Four strings built at class load: index 0 is the format for the directory log line, 3 is the
    * setting name read for the transfer mode, and 1 and 2 are the values that setting is compared
    * against.
    */
   private static final String[] keys = new String[]{decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))};

   /**
    * Collects every file first and only then sizes the queue, because an ArrayBlockingQueue cannot
    * grow after it is built.
    */
   public FileUploadTask(FtpAppletController controller, Vector<File> selection, String localDir, String remoteDir) {
      int flag = FtpAppletController.branchFlag;
      this.seenDirs = new ArrayList();
      this.failed = false;
      this.context = controller;
      this.localDir = localDir;
      this.remoteDir = remoteDir;
      this.manager = controller.getQueuePanel().getExecutor();
      ArrayList files = new ArrayList();
      Iterator iterator = selection.iterator();

      while(true) {
         if (iterator.hasNext()) {
            File file = (File)iterator.next();
            // collectFiles also fills seenDirs as it goes, so the directory list is complete
            // before run starts.
            files.addAll(this.collectFiles(file, localDir));
            if (flag == 0) {
               continue;
            }
         }

         // A selection of only empty directories yields no files; the queue still needs a capacity of at least one.
         this.pending = new ArrayBlockingQueue(Math.max(1, files.size()), true);
         iterator = files.iterator();

         while(true) {
            if (iterator.hasNext()) {
               File file = (File)iterator.next();
               // The local side is the absolute path, and the remote side is derived from that
               // same path relative to localDir.
               this.pending.add(new TransferItem(file.getAbsolutePath(), this.remotePath(localDir, remoteDir, file.getAbsolutePath()), 0));
               if (flag == 0) {
                  continue;
               }
            }

            return;
         }
      }
   }

   public void run() {
      int flag = FtpAppletController.branchFlag;
      com.elrorio.filetransfer.FileTransfer connection = null;
      boolean failed = false;
      TransferWorker2[] workers = null;
      this.context.startActivity();

      try {
         // This first connection is used to create the remote directories and is closed in the
         // finally block; the workers each open their own.
         connection = this.openConnection(this.context);
         this.createRemoteDirs(this.remoteDir, this.seenDirs, connection);
         // The thread count is the smaller of the queue size and getMaxThreads: 3 files with a
         // limit of 5 gives 3 threads, and 20 files gives 5. An empty queue gives zero threads, so
         // nothing is started.
         int threadCount = this.pending.size() > this.context.getMaxThreads() ? this.context.getMaxThreads() : this.pending.size();
         workers = new TransferWorker2[threadCount];
         Thread[] threads = new Thread[threadCount];
         // Every queued file is counted as active up front; the finally block takes back the count
         // of any that were never sent.
         OperationTracker.addActiveOps(this.pending.size());

         int i;
         for(i = 0; i < threads.length; ++i) {
            com.elrorio.filetransfer.FileTransfer workerConnection = this.openConnection(this.context);
            // Both the executor and this task listen to each worker connection, so progress events
            // reach progress below.
            workerConnection.addListener(this.manager);
            workerConnection.addListener(this);
            workers[i] = new TransferWorker2(this, workerConnection, null);
            // Registered with the executor before any thread starts; each is removed again in the
            // finally block.
            this.manager.addWorker(workers[i]);
            threads[i] = new Thread(workers[i]);
            if (flag != 0) {
               break;
            }
         }

         // All workers and connections are built before any thread starts, so a connection that
         // fails to open throws before any upload begins.
         for(i = 0; i < threads.length; ++i) {
            threads[i].start();
            if (flag != 0) {
               break;
            }
         }

         for(i = 0; i < threads.length; ++i) {
            try {
               // Threads are joined in order; an interrupt stops the wait for that thread, and the
               // loop goes on to join the rest.
               threads[i].join();
            } catch (InterruptedException e) {
            }

            if (flag != 0) {
               return;
            }
         }
      } catch (Exception e) {
         // Sets the local flag that the finally block reads to decide how leftovers are settled
         // and whether to show the error dialog; the return still runs the finally block.
         failed = true;
         e.printStackTrace();
         return;
      } finally {
         // Only the directory connection is closed here, and any error from disconnect is
         // swallowed so the cleanup below still runs.
         if (connection != null) {
            try {
               this.context.startActivity();
               connection.disconnect();
            } catch (Exception e) {
            }
         }

         // workers is null only when the failure came before the array was built, and then the
         // leftover count is not settled.
         if (workers != null) {
            TransferWorker2[] registered = workers;
            int workerCount = workers.length;

            for(int i = 0; i < workerCount; ++i) {
               TransferWorker2 worker = registered[i];
               // Entries can be null when a connection failed before that worker was built.
               if (worker != null) {
                  this.manager.removeWorker(worker);
               }

               if (flag != 0) {
                  break;
               }
            }

            // Files still queued were never taken for upload. On failure their count is removed
            // from the active total; otherwise the activity is ended for that many.
            int remaining = this.pending.size();
            if (remaining > 0) {
               if (failed) {
                  OperationTracker.removeActiveOps(remaining);
                  if (flag != 0) {
                     OperationTracker.endActivityBy(this.context, true, false, remaining);
                  }
               } else {
                  OperationTracker.endActivityBy(this.context, true, false, remaining);
               }
            }
         }

         this.context.updateActivity();
         if (failed) {
            // The error dialog is built on the Swing event thread, since run is on its own thread.
            SwingUtilities.invokeLater(new ErrorDialogRunner(this));
         }

      }

   }

   /**
    * Returns the files found under a directory, depth first, and records each directory visited in
    * seenDirs; a plain file comes back as a one-item list.
    */
   public List<File> collectFiles(File file, String baseDir) {
      int flag = FtpAppletController.branchFlag;
      ArrayList result = new ArrayList();
      if (file.isDirectory()) {
         this.addDirectory(this.relativePath(baseDir, file.getPath()));
         File[] children = file.listFiles();
         int count = children.length;

         for(int i = 0; i < count; ++i) {
            File child = children[i];
            if (child.isDirectory()) {
               result.addAll(this.collectFiles(child, baseDir));
               if (flag == 0) {
                  continue;
               }

               result.add(child);
            } else {
               result.add(child);
            }

            if (flag != 0) {
               break;
            }
         }

         if (flag == 0) {
            return result;
         }
      }

      result.add(file);
      return result;
   }

   /**
    * Keeps seenDirs free of prefixes. Entries that dir extends are dropped, and dir is not added
    * if an entry already extends it. For example, with [a], adding a/b gives [a/b], and adding a
    * after that still leaves [a/b].
    */
   private void addDirectory(String dir) {
      int flag = FtpAppletController.branchFlag;
      dir.replace(File.separator, "");
      boolean covered = false;
      Iterator iterator = this.seenDirs.iterator();

      while(iterator.hasNext()) {
         String seen = (String)iterator.next();
         if (dir.startsWith(seen)) {
            iterator.remove();
            if (flag == 0) {
               continue;
            }
         }

         if (seen.startsWith(dir)) {
            covered = true;
            if (flag == 0) {
               break;
            }
         }

         if (flag != 0) {
            break;
         }
      }

      if (!covered) {
         this.seenDirs.add(dir);
      }

   }

   /**
    * Returns path with baseDir and its separator removed, or an empty string when path is not
    * strictly inside baseDir. For example, baseDir /home/u and path /home/u/a/b.txt give a/b.txt,
    * while /home/u itself or /srv/x give an empty string.
    */
   private String relativePath(String baseDir, String path) {
      String relative = "";
      // A separator is added to baseDir first, so a sibling such as /home/user2 is not taken as
      // inside /home/u.
      if (!baseDir.endsWith(File.separator)) {
         baseDir = baseDir + File.separator;
      }

      if (path.startsWith(baseDir) && path.length() > baseDir.length()) {
         relative = path.substring(baseDir.length());
      }

      return relative;
   }

   /**
    * Joins remoteBase with the path relative to baseDir after replacing the separators in that
    * relative path.
    */
   private String remotePath(String baseDir, String remoteBase, String path) {
      String relative = this.relativePath(baseDir, path).replace(File.separator, "");
      return !remoteBase.endsWith("") ? remoteBase + "" + relative : remoteBase + relative;
   }

   /**
    * Builds a client from the session settings. Timeout, proxy, passive mode and charset are set
    * before connect; compression, transfer mode, upload path and client certificate are set after
    * it.
    */
   private com.elrorio.filetransfer.FileTransfer openConnection(FtpAppletController controller) throws Exception {
      int flag = FtpAppletController.branchFlag;
      ConnectionSettings settings = controller.getSessionSettings();
      // These static factory switches are only ever set one way here, transfer off and debug on,
      // and they apply to every client created afterwards.
      if (!controller.isTransferEnabled()) {
         TransferFactory.enabled = controller.isTransferEnabled();
      }

      if (controller.isDebugMode()) {
         TransferFactory.debugMode = true;
      }

      com.elrorio.filetransfer.FileTransfer transfer = TransferFactory.createSftpClient(settings);
      controller.getProtocol();
      if (controller.getMaxLength() != 0) {
         // getMaxLength is used as the response timeout; zero leaves the client's own timeout
         // unchanged.
         transfer.setResponseTimeout((long)controller.getMaxLength());
      }

      if (settings.isAutoConnect()) {
         transfer.setProxy(settings.getStartDirectory(), settings.getSocksPort());
         transfer.setProxyCredentials(settings.getProxyHost(), settings.getProxyUser());
         transfer.setProxyType(settings.getInitialDirectory());
      }

      ftpOptions: {
         // Passive mode is set only when the option is on and the client is FTP or FTPS; other
         // protocols are left alone.
         if (controller.isFtpOptionSet() && (transfer instanceof FtpTransfer || transfer instanceof FtpsTransfer)) {
            if (transfer instanceof FtpTransfer) {
               ((FtpTransfer)transfer).setPassive(true);
               if (flag == 0) {
                  break ftpOptions;
               }
            }

            if (transfer instanceof FtpsTransfer) {
               ((FtpsTransfer)transfer).setPassiveMode(true);
            }
         }
      }

      if (controller.getFontName() != null) {
         transfer.setCharset(controller.getFontName());
      }

      transfer.connect();
      transfer.setZlibMode(false);
      // A mode setting that matches one of the two values after trimming selects binary or text
      // mode; any other value, or no setting at all, leaves the client's default mode.
      String mode = controller.getSetting(keys[3]);
      modeSetting: {
         if (mode != null) {
            if (mode.trim().equals(keys[1])) {
               transfer.useBinaryMode();
               if (flag == 0) {
                  break modeSetting;
               }
            }

            if (mode.trim().equals(keys[2])) {
               transfer.useTextMode();
            }
         }
      }

      String uploadPath = controller.getUploadPath();
      uploadSetting: {
         // An upload path is applied only when it is non-empty, and only to FTP or FTPS clients.
         if (uploadPath != null && uploadPath.length() > 0) {
            if (transfer instanceof FtpsTransfer) {
               ((FtpsTransfer)transfer).setUploadPath(uploadPath);
               if (flag == 0) {
                  break uploadSetting;
               }
            }

            if (transfer instanceof FtpTransfer) {
               ((FtpTransfer)transfer).setUploadPath(uploadPath);
            }
         }
      }

      // A client certificate is set and applied only for FTPS, and only when the FTPS settings are
      // enabled.
      if (transfer instanceof FtpsTransfer && controller.getFtpsSettings().isEnabled()) {
         ((FtpsTransfer)transfer).setClientCertificate(controller.getFtpsSettings().getOption());
         ((FtpsTransfer)transfer).applyClientCertificate();
      }

      return transfer;
   }

   /**
    * For each recorded directory, builds its remote path under remoteBase, writes a log line to
    * standard error, and creates the directory and any missing parents unless it already exists.
    */
   private void createRemoteDirs(String remoteBase, List<String> dirs, com.elrorio.filetransfer.FileTransfer transfer) throws Exception {
      int flag = FtpAppletController.branchFlag;
      Iterator iterator = dirs.iterator();

      while(true) {
         if (iterator.hasNext()) {
            String dir = (String)iterator.next();
            String path;
            if (remoteBase.endsWith("") && flag == 0) {
               path = remoteBase + dir;
            } else {
               path = remoteBase + "" + dir;
            }

            if (!path.endsWith("")) {
               path = path + "";
            }

            System.err.format(keys[0], remoteBase, path);
            boolean exists = false;
            // WebDAV is not asked whether the path exists, so makeDirRecursive is always called
            // for it.
            if (!(transfer instanceof WebDavFileTransfer)) {
               exists = transfer.exists(path);
            }

            if (!exists) {
               transfer.makeDirRecursive(path.replace("", ""));
            }

            if (flag != 0) {
               return;
            }
            continue;
         }

         return;
      }
   }

   public void progress(FileTransferProgressEvent event) {
      // Called on worker threads for progress from any worker connection; the callbacks below
      // ignore their events.
      this.context.updateActivity();
   }

   public void connected(FileTransferConnectedEvent event) {
   }

   public void disconnected(FileTransferDisconnectedEvent event) {
   }

   public void upload(FileTransferUploadEvent event) {
   }

   public void download(FileTransferDownloadEvent event) {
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

   public void sslHandshakeCompleted(com.elrorio.filetransfer.SslHandshakeEvent event) {
   }

   // First step of decoding an obfuscated string literal.
   private static char[] unmask(String text) {
      // Turns the text into a char array; a one-character text is also XORed with a fixed value.
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 0x2d;
      }
      return chars;
   }

   // Second step: XORs every character with a rotating key.
   private static String decode(char[] chars) {
      // Each character is XORed with one of five keys chosen by its index modulo five, and the
      // result is interned.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 101;
               break;
            case 1:
               key = 45;
               break;
            case 2:
               key = 9;
               break;
            case 3:
               key = 61;
               break;
            default:
               key = 45;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
}
