/*
 * Builds a modal notice with up to three stacked labels and one OK button, and pressing OK
 * disposes the dialog. Every text comes from the table built in the static block. Which pair of
 * texts fills the top and middle labels depends on FtpAppletPanel.debugFlag and the host applet's
 * alternate field. The key listener methods do nothing.
 */
package com.elrorio.ftpapplet;

import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MessageDialog2 extends Dialog implements ActionListener, KeyListener {
   private Panel mainPanel;
   private Panel buttonPanel;
   private Label topLabel;
   private Label middleLabel;
   private Label bottomLabel;
   private OkButton okButton;
   private String titleText;
   private String warningText;
   private String promptText;
   private String closeText;

   public MessageDialog2(FtpAppletPanel ftpAppletPanel, Frame frame, String string) {
      super(frame, string, true);
      // Four label texts are taken by table index; indices 2 and 3 are used directly below for the
      // button key and the bottom label.
      this.titleText = strings1[1];
      this.warningText = strings1[5];
      this.promptText = strings1[4];
      this.closeText = strings1[0];
      this.mainPanel = new Panel();
      this.buttonPanel = new Panel();
      int[] nArray = new int[]{11, 0, 11};
      int[] nArray2 = new int[]{11, 0, 5, 0, 5, 0, 5, 0, 11};
      ColumnLayout columnLayout = new ColumnLayout(nArray, nArray2);
      LayoutSpec layoutSpec = new LayoutSpec();
      this.mainPanel.setLayout(columnLayout);
      // debugFlag on gives no top label and only the prompt text, alternate gives the warning and
      // close texts, and otherwise the title and prompt texts are shown.
      if (FtpAppletPanel.debugFlag) {
         this.middleLabel = new Label(this.promptText);
      } else if (ftpAppletPanel.applet.alternate) {
         this.topLabel = new Label(this.warningText);
         this.middleLabel = new Label(this.closeText);
      } else {
         this.topLabel = new Label(this.titleText);
         this.middleLabel = new Label(this.promptText);
      }
      this.bottomLabel = new Label(strings1[3]);
      // Only the button label goes through getMessage; the label texts are shown as stored in the
      // table.
      this.okButton = new OkButton(this, this, ftpAppletPanel, ftpAppletPanel.getMessage(strings1[2]));
      this.buttonPanel.add(this.okButton);
      // The top label is added only when it was created, so in debug mode its row stays empty.
      if (this.topLabel != null) {
         this.mainPanel.add(this.topLabel, layoutSpec.setHeightWidth(2, 2));
      }
      this.mainPanel.add(this.middleLabel, layoutSpec.setHeightWidth(4, 2));
      this.mainPanel.add(this.bottomLabel, layoutSpec.setHeightWidth(6, 2));
      this.mainPanel.add(this.buttonPanel, layoutSpec.setHeightWidthLabel(8, 2, String.valueOf(new StringBuffer())));
      // All components sit on mainPanel, which is added to the dialog with no constraint, and pack
      // then sizes the dialog around it.
      this.add(this.mainPanel);
      this.pack();
   }

   public void actionPerformed(ActionEvent actionEvent) {
      // Only an OkButton source closes the dialog, and disposing it ends the modal show.
      if (actionEvent.getSource() instanceof OkButton) {
         this.dispose();
      }
   }

   public void keyPressed(KeyEvent keyEvent) {
   }

   public void keyReleased(KeyEvent keyEvent) {
   }

   public void keyTyped(KeyEvent keyEvent) {
   }

   private static String[] strings1;

   static {
      // Six entries are decoded in turn, each character XORed with one of this class's five keys,
      // chosen by its position modulo 5.
      String[] encoded = new String[]{"", "", "", "", "", ""};
      strings1 = new String[encoded.length];
      for (int n = 0; n < encoded.length; ++n) {
         char[] cArray = encoded[n].toCharArray();
         for (int i = 0; i < cArray.length; ++i) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 121;
                  break;
               case 1:
                  key = 71;
                  break;
               case 2:
                  key = 74;
                  break;
               case 3:
                  key = 74;
                  break;
               default:
                  key = 56;
                  break;
            }
            cArray[i] = (char) (cArray[i] ^ key);
         }
         strings1[n] = new String(cArray).intern();
      }
   }
}
