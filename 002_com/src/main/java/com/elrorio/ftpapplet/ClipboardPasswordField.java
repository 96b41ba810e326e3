package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Password field with a clipboard popup menu.
 */
public class ClipboardPasswordField extends javax.swing.JPasswordField 
  implements java.awt.datatransfer.ClipboardOwner {
  
  /** A popup menu. */
  javax.swing.JPopupMenu popupMenu = null;
  
  private FtpAppletController app = null;
  
  javax.swing.JMenuItem pasteItem = null;
  
  javax.swing.JMenuItem cutItem = null;
  
  javax.swing.JMenuItem copyItem = null;
    private static final String[] strings = 
        new String[]{
            ClipboardPasswordField.decode(ClipboardPasswordField
                                        .prepare("")),
            ClipboardPasswordField.decode(ClipboardPasswordField
                                        .prepare("")),
            ClipboardPasswordField.decode(ClipboardPasswordField
                                        .prepare("")),
            ClipboardPasswordField.decode(ClipboardPasswordField
                                        .prepare("")),
            ClipboardPasswordField.decode(ClipboardPasswordField
                                        .prepare("")),
            ClipboardPasswordField
            .decode(ClipboardPasswordField.prepare(""))
        };

  /**
   * Sole constructor.
   * 
   * @param text The initial value.
   * @param app A reference to the parent object.
   */
  public ClipboardPasswordField(String text, FtpAppletController app) {
    super(text);

    this.app = app;
    // add the popup event listener
    addMouseListener(new PopupMouseHandler(this, null));
    
    // construct the popup menu items
    popupMenu = new javax.swing.JPopupMenu();

    EditorActionListener listener = 
      new EditorActionListener(this, null);
    
    pasteItem = new javax.swing.JMenuItem(
        this.app.getResources().getString(
            strings[3]));
    pasteItem.setActionCommand(strings[2]);
    pasteItem.addActionListener(listener);
    
    popupMenu.add(pasteItem);
    
    cutItem = new javax.swing.JMenuItem(
        this.app.getResources().getString(
            strings[5]));
    cutItem.setActionCommand(strings[0]);
    cutItem.addActionListener(listener);
    
    popupMenu.add(cutItem);
    
    copyItem = new javax.swing.JMenuItem(
        this.app.getResources().getString(
            strings[4]));
    copyItem.setActionCommand(strings[1]);
    copyItem.addActionListener(listener);

    popupMenu.add(copyItem);
  }

  /**
   * Retrieves the system clipboard text. A class utility.
   * 
   * @return The clip board text or null if no text exists.
   * 
   * @throws Exception On error.
   */
  final String getClipboardText() throws Exception {
    final Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard()
        .getContents(null);
    
    Object o = contents.getTransferData(DataFlavor.stringFlavor);
    
    if (o == null) {
      return null;
    }

    String value = o.toString();
    if (value.trim().length() == 0) {
      return null;
    }

    return value;
  }

  /**
   * Does nothing.
   * 
   * @param a A clip board object.
   * @param b A transferable object.
   */
  public void lostOwnership(java.awt.datatransfer.Clipboard a, java.awt.datatransfer.Transferable b) {
  }
  
  private static char[] prepare(String j){
      char[] hook = j.toCharArray();
      if(1 == hook.length){
          hook[0] = (char) (hook[0] ^ 31);
      }
      return hook;
  }
  
  private static String decode(char[] key){
      for(int v = 0, len = key.length; len > v; v++){
          int mask;
          switch (v % 5) {
              case 0:
                  mask = 68;
                  break;
              case 1:
                  mask = 72;
                  break;
              case 2:
                  mask = 80;
                  break;
              case 3:
                  mask = 53;
                  break;
              default:
                  mask = 31;
                  break;
          }
          key[v] = (char) (key[v] ^ mask);
      }
      return new String(key).intern();
  }
}
