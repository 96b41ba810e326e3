package com.elrorio.ftpapplet;

import com.elrorio.ArchiveListener;
import com.elrorio.ExtractDoneEvent;
import com.elrorio.FileDoneEvent;
import com.elrorio.ReadProgressEvent;
import com.elrorio.WriteProgressEvent;
import com.elrorio.ZipArchiver;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingWorker;

public class FileTransferWorker extends SwingWorker<Void, Void> implements ArchiveListener {
   private ZipArchiver transfer = null;
   private File file = null;
   private Vector items = null;
   private FtpAppletController context = null;
   private Stopwatch progressTracker = null;
   private boolean finished = false;
   private static final String[] strings = new String[]{decodeChars(prepareKey("")), decodeChars(prepareKey(""))};

   public FileTransferWorker(File file, Vector items, FtpAppletController context) {
      int count = ActionItem.instanceCount;
      this.transfer = new ZipArchiver();
      this.transfer.addListener(this);
      this.context = context;
      this.items = items;
      this.file = file;
      this.progressTracker = new Stopwatch();
      if (Message.guard != 0) {
         ++count;
         ActionItem.instanceCount = count;
      }
   }

   public File getFile() {
      return this.file;
   }

   protected Void doInBackground() {
      try {
         this.progressTracker.start();
         this.transfer.zipFiles(this.file, this.items);
      } catch (Exception e) {
         this.context.showError(this.context.getMessage(strings[0]), this.context.getMessage(strings[1]));
         return null;
      } finally {
         this.progressTracker.stop();
         this.finished = true;
      }

      return null;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public Stopwatch getProgressTracker() {
      return this.progressTracker;
   }

   public void cancel() {
      this.transfer.pause();
   }

   @Override
   public void onEvent(FileDoneEvent event) {
   }

   @Override
   public void onEvent(ExtractDoneEvent event) {
   }

   @Override
   public void onEvent(WriteProgressEvent event) {
      int percent = (int)event.getPercentComplete();
      this.setProgress(percent);
   }

   @Override
   public void onEvent(ReadProgressEvent event) {
   }

   private static char[] prepareKey(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 4);
      }

      return chars;
   }

   private static String decodeChars(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int index = 0; (length = length) > index; ++index) {
         char[] target = buffer;
         int position = index;
         int current = buffer[index];
         byte key = 0;
         switch(index % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 45;
            break;
         case 2:
            key = 29;
            break;
         case 3:
            key = 11;
            break;
         default:
            key = 4;
         }

         target[position] = (char)(current ^ key);
      }

      return (new String(buffer)).intern();
   }
}
