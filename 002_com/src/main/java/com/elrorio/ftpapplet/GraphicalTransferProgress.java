package com.elrorio.ftpapplet;

import java.awt.Component;

public class GraphicalTransferProgress extends TransferItem {
   private ProgressDisplay panel = null;
   private static final String[] lookupStrings = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))};

   public GraphicalTransferProgress(String src, String dst, int isUpload, long srcsize, long dstsize) {
      super(src, dst, isUpload, srcsize, dstsize);
   }

   @Override
   public Component getComponent() {
      if(this.component == null) {
         this.component = FileIcons.createIconLabel(this.type, true);
      }

      this.component.setTimeText(this.formatTime((System.currentTimeMillis() - this.created) / 1000L) + lookupStrings[3]);
      return this.component;
   }

   public Component createGraphPanel() {
      int max;
      int min;
      if(this.date > 2147483647L) {
         max = (int)(this.date / 1024L);
         min = (int)(this.size / 1024L);
         if(enabled) {
            max = (int)this.date;
            min = (int)this.size;
         }
      } else {
         max = (int)this.date;
         min = (int)this.size;
      }

      if(this.panel == null) {
         this.panel = new ProgressDisplay(max);
      }

      this.panel.setMaximum(max);
      this.panel.setValue(min);
      this.panel.setStatusText(this.formatStatus());
      return this.panel;
   }

   private String formatStatus() {
      boolean what = enabled;
      double elapsed = (double)(System.currentTimeMillis() - this.created) / 1000.0D;
      double rate = (double)this.size / elapsed;
      String displayStr = null;
      if(this.status == 1) {
         displayStr = lookupStrings[1];
         if(!what) {
            return String.format(lookupStrings[0], new Object[]{this.formatSize((double)this.size), this.formatSize((double)this.date), displayStr});
         }
      }

      if(this.status == 3) {
         displayStr = lookupStrings[2];
         if(what) {
            displayStr = this.formatRate(rate, true);
         }
      } else {
         displayStr = this.formatRate(rate, true);
      }

      return String.format(lookupStrings[0], new Object[]{this.formatSize((double)this.size), this.formatSize((double)this.date), displayStr});
   }

   private static char[] prepare(String s) {
      char[] list = s.toCharArray();
      if(list.length == 1) {
         list[0] = (char)(list[0] ^ 98);
      }

      return list;
   }

   private static String decode(char[] s) {
      int length = s.length;
      char[] chars = s;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            chars[i] = (char)(c ^ 45);
            break;
         case 1:
            chars[i] = (char)(c ^ 29);
            break;
         case 2:
            chars[i] = (char)(c ^ 66);
            break;
         case 3:
            chars[i] = (char)(c ^ 84);
            break;
         default:
            chars[i] = (char)(c ^ 98);
         }
      }

      return (new String(chars)).intern();
   }
}
