/*
 * A modal dialog lets the user pick a single folder or a single file from entries supplied by the
 * FtpClient host. It returns the choice through host.selectFolder or host.selectFile. The
 * constructor builds the layout and fills a single-select, read-only list. Clicking OK, a list
 * action event with ID 60, or releasing Enter all lead to confirmSelection. Cancel only disposes
 * the dialog. The label text comes from the two decoded strings, localized by the host.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import widgets.list.FileItem;
import widgets.list.FileList;
import widgets.list.ListActionEvent;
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

public class FileChooserDialog
  extends Dialog implements ActionListener, KeyListener
{
  private FtpClient host;
  private boolean selectFolders;
  private Label label;
  private FileList fileList;
  private ButtonPanel buttonPanel;
  
  public FileChooserDialog(FtpClient host, boolean selectFolders, Frame frame, String title)
  {
    super(frame, title, true);
    this.host = host;
    this.selectFolders = selectFolders;
    initLayout();
  }
  
  private void initLayout()
  {
    setBackground(host.getBackgroundColor());
    // The zero entries in the row array fall at positions 2, 4 and 6, and in the column array at
    // position 2. These match the cells used below for the label, list and buttons.
    RowColumnLayout layout = new RowColumnLayout(new int[] { 11, 0, 11 }, new int[] { 11, 0, 5, 0, 5, 0, 11 });
    LayoutBuilder builder = new LayoutBuilder();
    setLayout(layout);
    label = new Label(host.localize(selectFolders ? strings[1] : strings[0]));
    label.setForeground(host.getForegroundColor());
    fileList = new FileList();
    fileList.setMultiSelect(false);
    fileList.setEditable(false);
    fileList.addListener(this);
    add(label, builder.cell(2, 2));
    add(fileList, builder.cell(4, 2));
    buttonPanel = new ButtonPanel(host, this, this);
    add(buttonPanel, builder.alignedCell(6, 2, ""));
    // Packed before the list is filled, so the size comes from the components as they stand at
    // this point.
    pack();
    Enumeration items = selectFolders ? host.getFolderEntries() : host.getFileEntries();
    
    if (selectFolders)
    {
      while (items.hasMoreElements()) {
        // Folder entries are listed by their toString text.
        fileList.addItem(items.nextElement().toString(), 0, 0);
      }
    }
    else
    {
      // file entries are File objects, listed by their absolute path
      while (items.hasMoreElements())
      {
        File file = (File)items.nextElement();
        fileList.addItem(file.getAbsolutePath(), -1, -1);
      }
    }
    // Called once after all items are added, rather than per item.
    fileList.refresh(null, true, true);
  }
  
  public void actionPerformed(ActionEvent event)
  {
    handleEvent(event);
  }
  
  /**
   * Both button actions and Enter key releases are routed here, and the event source picks the
   * branch.
   */
  public void handleEvent(AWTEvent event)
  {
    Object source = event.getSource();
    if (source instanceof OkButton)
    {
      confirmSelection();
      return;
    }
    if (source instanceof CancelButton)
    {
      dispose();
      return;
    }
    if (source instanceof FileList)
    {
      ListActionEvent listEvent = (ListActionEvent)event;
      // List events with any other ID are ignored.
      if (event.getID() == 60) {
        confirmSelection();
      }
    }
  }
  
  private void confirmSelection()
  {
    // The dialog closes first. A null or empty selection then returns with no callback to the
    // host.
    dispose();
    Vector selectedFiles = fileList.selectedItems;
    if (selectedFiles == null) {
      return;
    }
    if (selectedFiles.size() <= 0) {
      return;
    }
    // Only the first selected item is used, which matches the single-select list.
    FileItem selectionItem = (FileItem)selectedFiles.elementAt(0);
    if (selectionItem != null) {
      if (selectFolders) {
        host.selectFolder(selectionItem.getText());
      } else {
        host.selectFile(new File(selectionItem.getText()));
      }
    }
  }
  
  public void keyReleased(KeyEvent event)
  {
    // Key code 10 is KeyEvent.VK_ENTER.
    if (event.getKeyCode() == 10) {
      handleEvent(event);
    }
  }
  
  public void keyPressed(KeyEvent event) {}
  
  public void keyTyped(KeyEvent event) {}
  
  /**
   * The dialog is built modal, so super.show() returns only once it is hidden or disposed.
   */
  public void show()
  {
    super.show();
    fileList.doLayout();
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 38;
          break;
        case 1:
          key = 23;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * Index 0 labels file selection and index 1 labels folder selection.
   */
  private static String[] strings = { decode(""), decode("") };
}
