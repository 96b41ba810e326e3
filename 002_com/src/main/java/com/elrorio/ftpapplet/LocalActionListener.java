/*
 * Handles two action commands from a site editor panel. The command equal to strings[0] opens the
 * panel's local file chooser and copies the chosen file's absolute path into the local directory
 * field. The command equal to strings[1] enables or disables five local-directory and key controls
 * to match the checkbox that fired. Instances are made only through the package-visible
 * constructor that takes an ArgMarker.
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;

class LocalActionListener implements ActionListener {
  final SiteEditorPanel siteEditorPanel;
  private static final String[] strings = new String[]{
      xorDecode(toXorChars("")),
      xorDecode(toXorChars(""))
  };

  /**
   * Reached only through the constructor below that takes an ArgMarker.
   */
  private LocalActionListener(SiteEditorPanel siteEditorPanel) {
    this.siteEditorPanel = siteEditorPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand().equals(strings[0]))
    {
      // Blocks until the chooser closes; cancelling leaves the field text unchanged.
      int returnVal = this.siteEditorPanel.localChooser.showOpenDialog(siteEditorPanel);

      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        File file = this.siteEditorPanel.localChooser.getSelectedFile();
        this.siteEditorPanel.localDirField.setText(file.getAbsolutePath());
      }
      // Returns when flowState is zero; otherwise control falls through to the second command
      // check.
      if (FtpAppletController.flowState == 0)
      {
        return;
      }
    }

    if (e.getActionCommand().equals(strings[1]))
    {
      // The event source must be a JCheckBox, or this cast throws ClassCastException.
      JCheckBox checkBox = (JCheckBox) e.getSource();

      // All five controls follow one selected state, so checking the box enables every one and
      // unchecking disables every one.
      this.siteEditorPanel.localDirLabel.setEnabled(checkBox.isSelected());
      this.siteEditorPanel.localDirField.setEnabled(checkBox.isSelected());
      this.siteEditorPanel.localBrowseButton.setEnabled(checkBox.isSelected());
      this.siteEditorPanel.localKeyLabel.setEnabled(checkBox.isSelected());
      this.siteEditorPanel.localKeyField.setEnabled(checkBox.isSelected());
    }
  }

  /* synthetic */
  LocalActionListener(SiteEditorPanel siteEditorPanel2, ArgMarker argMarker) {
    this(siteEditorPanel2);
  }

  /**
   * Returns the string's characters, and XORs the character with 119 only when there is exactly
   * one.
   */
  private static char[] toXorChars(String s) {
    char[] c = s.toCharArray();
    if (c.length == 1) {
      c[0] ^= 119;
    }
    return c;
  }

  /**
   * XORs each character in place with a mask picked by index mod 5 (index 2 gives 87, index 7 also
   * gives 87), then interns the result.
   */
  private static String xorDecode(char[] chars) {
    for (int i = 0, len = chars.length; i < len; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 35;
          break;
        case 1:
          mask = 45;
          break;
        case 2:
          mask = 87;
          break;
        case 3:
          mask = 26;
          break;
        default:
          mask = 119;
          break;
      }
      chars[i] ^= mask;
    }
    return new String(chars).intern();
  }
}
