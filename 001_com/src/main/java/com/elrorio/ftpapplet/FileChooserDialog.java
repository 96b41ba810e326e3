/*
 * Shows a modal list dialog from which the user picks one entry, then hands that choice back to
 * the host panel. The constructor builds the layout and fills the list once. OK, a list event with
 * ID 60, or a released Enter key leads to confirmSelection, which closes the dialog and then
 * either selects the entry on the host or changes the local directory to it. Both the source that
 * fills the list and the host call that receives the choice depend on listMode and
 * FtpAppletPanel.debugFlag, tested the same way in both places.
 */
package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import app.events.CommandEvent;
import app.events.ListView;
import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class FileChooserDialog extends Dialog
   implements ActionListener, KeyListener {
   private FtpAppletPanel host;
   /**
    * When true and debugFlag is off, the list shows the host's selected names and a choice goes to
    * selectEntry. Otherwise it shows absolute paths of the host's cached File keys, and a choice
    * changes the local directory.
    */
   private boolean listMode;
   private Label titleLabel;
   private ListView fileList;
   private ButtonPanel buttonBar;

   public FileChooserDialog(FtpAppletPanel ftpAppletPanel, boolean bl, Frame frame, String string) {
      super(frame, string, true);
      this.host = ftpAppletPanel;
      this.listMode = bl;
      this.buildLayout();
   }

   private void buildLayout() {
      this.setBackground(this.host.getBackgroundColor());
      int[] nArray = new int[]{11, 0, 11};
      int[] nArray2 = new int[]{11, 0, 5, 0, 5, 0, 11};
      ColumnLayout columnLayout = new ColumnLayout(nArray, nArray2);
      LayoutSpec layoutSpec = new LayoutSpec();
      this.setLayout(columnLayout);
      this.titleLabel = !FtpAppletPanel.debugFlag && this.listMode ? new Label(this.host.getMessage(strings1[0])) : new Label(this.host.getMessage(strings1[1]));
      this.titleLabel.setForeground(this.host.getTextColor());
      this.fileList = new ListView();
      this.fileList.setMultipleSelection(false);
      this.fileList.setHeaderVisible(false);
      this.fileList.addActionListener(this);
      this.add(this.titleLabel, layoutSpec.setHeightWidth(2, 2));
      this.add(this.fileList, layoutSpec.setHeightWidth(4, 2));
      this.buttonBar = new ButtonPanel(this.host, this, this);
      this.add(this.buttonBar, layoutSpec.setHeightWidthLabel(6, 2, String.valueOf(new StringBuffer())));
      // pack runs before any entries are added, so the dialog's size comes from the components as
      // they stand before the list is filled.
      this.pack();
      if (!FtpAppletPanel.debugFlag && this.listMode) {
         Enumeration enumeration = this.host.getSelectedNames();
         while (enumeration.hasMoreElements()) {
            this.fileList.addEntry(enumeration.nextElement().toString(), 0, 0);
         }
      } else {
         // Each cached key is cast to File, so every element must be a File or the cast throws.
         Enumeration enumeration = this.host.getCachedKeys();
         if (FtpAppletPanel.debugFlag) {
            Object object = enumeration.nextElement();
            while (true) {
               File file = (File) object;
               this.fileList.addEntry(file.getAbsolutePath(), -1, -1);
               object = enumeration.hasMoreElements() ? enumeration.nextElement() : this.fileList;
            }
         }
         while (enumeration.hasMoreElements()) {
            File file = (File) enumeration.nextElement();
            this.fileList.addEntry(file.getAbsolutePath(), -1, -1);
         }
      }
      this.fileList.selectItem((String) null, true, true);
   }

   public void actionPerformed(ActionEvent actionEvent) {
      this.handleEvent(actionEvent);
   }

   /**
    * With debugFlag off, OK confirms, Cancel disposes, and a ListView source confirms only when
    * the event ID is 60. With debugFlag on, only an OkButton source reaches the ID test. The cast
    * assumes any matching event is a CommandEvent.
    */
   public void handleEvent(AWTEvent aWTEvent) {
      Object object = aWTEvent.getSource();
      boolean matched = object instanceof OkButton;
      if (!FtpAppletPanel.debugFlag) {
         if (matched) {
            this.confirmSelection();
            return;
         }
         if (object instanceof CancelButton) {
            this.dispose();
            return;
         }
         matched = object instanceof ListView;
      }
      if (matched) {
         CommandEvent commandEvent = (CommandEvent) aWTEvent;
         if (aWTEvent.getID() == 60) this.confirmSelection();
      }
   }

   private void confirmSelection() {
      this.dispose();
      // The dialog is disposed first, then the selection is read. A null or empty selection
      // returns without calling the host, and only the first entry is used, which fits the single
      // selection set when the list was built.
      Vector vector = this.fileList.selectedEntries;
      Object object = vector;
      if (!FtpAppletPanel.debugFlag) {
         if (vector == null || vector.size() <= 0) {
            return;
         }
         object = vector.elementAt(0);
      }
      ActionPayload actionPayload = (ActionPayload) object;
      if (actionPayload != null) {
         if (!FtpAppletPanel.debugFlag && this.listMode) {
            this.host.selectEntry(actionPayload.getText());
         } else {
            this.host.changeLocalDirectory(new File(actionPayload.getText()));
         }
      }
   }

   public void keyReleased(KeyEvent keyEvent) {
      // Only Enter is forwarded, and handleEvent then decides what to do by the key event's
      // source.
      if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
         this.handleEvent(keyEvent);
      }
   }

   public void keyPressed(KeyEvent keyEvent) {
   }

   public void keyTyped(KeyEvent keyEvent) {
   }

   public void show() {
      super.show();
      this.fileList.doLayout();
   }

   private static String[] strings1;

   static {
      // Same decoding as the other dialogs, but with this class's own five keys, cycled by
      // character position modulo 5 and applied to each entry in turn.
      String[] encoded = new String[]{"", ""};
      strings1 = new String[encoded.length];
      for (int n = 0; n < encoded.length; ++n) {
         char[] cArray = encoded[n].toCharArray();
         for (int i = 0; i < cArray.length; ++i) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 71;
                  break;
               case 1:
                  key = 102;
                  break;
               case 2:
                  key = 120;
                  break;
               case 3:
                  key = 113;
                  break;
               default:
                  key = 10;
                  break;
            }
            cArray[i] = (char) (cArray[i] ^ key);
         }
         strings1[n] = new String(cArray).intern();
      }
   }
}
