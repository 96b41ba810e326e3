package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.AWTEvent;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class DirectoryChooserDialog extends JDialog {
  private FtpAppletController client;
  private boolean remote;
  private JLabel label;
  private JTree tree;
  private DualFieldPanel buttons;

  private ImageIcon icon;
  private static final String localIconPath = fromXorChars(toXorChars(""));
  private static final String remoteIconPath = fromXorChars(toXorChars(""));

  private static final String encodedStrings[] = {
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")),
    fromXorChars(toXorChars("")) };

  public DirectoryChooserDialog(FtpAppletController client, boolean isRemote, JFrame parent, String title) {
    super(parent, title, true);
    this.client = client;
    this.remote = isRemote;
    buildLayout();
    if (client.getContainer() instanceof JFrame)
      setLocationRelativeTo(client.getContainer());
    else
      FtpAppletController.centerOnScreen(this);
  }

  private void buildLayout() {
    setBackground(client.getLabelColor());
    HIGLayout layout = new HIGLayout(new int[] { 11, 0, 11 }, new int[] { });
    HIGConstraints constraints = new HIGConstraints();
    getContentPane().setLayout(layout);

    if (remote)
      label = new JLabel(client.localize(encodedStrings[2]));
    else
      label = new JLabel(client.localize(encodedStrings[0]));

    label.setForeground(client.getButtonColor());
    DelegatingActionListener listener = new DelegatingActionListener(this);
    DisposeOnCloseAdapter wa = new DisposeOnCloseAdapter(this);
    EnterKeyAdapter ta = new EnterKeyAdapter(this);

    buttons = new DualFieldPanel(client, listener, ta);
    getContentPane().add(buttons, constraints.rc(6, 2, ""));

    DefaultMutableTreeNode root = new DefaultMutableTreeNode();

    if (remote) {
      Enumeration fileRoots = client.getRemoteRoots();

      while (fileRoots.hasMoreElements())
        root.add(new FileTreeNode(this, fileRoots.nextElement().toString()));
    } else {
      List bookMarks = Collections.list(client.getBookmarkKeys());
      Collections.sort(bookMarks, new FileNameComparator(this));
      Iterator bookmarkIterator = bookMarks.iterator();

      while (bookmarkIterator.hasNext()) {
        File bookMark = (File)bookmarkIterator.next();
        FileTreeNode node = new FileTreeNode(this, bookMark);
        node.setMarked(true);
        root.add(node);
      }
      File homeDir = new File(System.getProperty(encodedStrings[1]));
      root.add(new FileTreeNode(this, homeDir));
    }
    SortedTreeModel model = new SortedTreeModel(root, new TreeNodeComparator());
    tree = new ScrollableTree(this, model);
    tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setEditable(false);
    tree.setRootVisible(false);

    if (remote)
      icon = new ImageIcon(DirectoryChooserDialog.class.getResource(remoteIconPath));
    else
      icon = new ImageIcon(DirectoryChooserDialog.class.getResource(localIconPath));

    TreeNodeRenderer cellRenderer = new TreeNodeRenderer(this);
    tree.setCellRenderer(cellRenderer);
    getContentPane().add(label, constraints.rc(2, 2));
    JScrollPane scrollPane = new JScrollPane(tree);
    getContentPane().add(scrollPane, constraints.rc(4, 2));
    pack();
    addWindowListener(wa);
    tree.addKeyListener(ta);
    tree.addMouseListener(new DoubleClickListener(this));
  }

  public void handleEvent(AWTEvent event) {
    Object source = event.getSource();
    if (source instanceof ListenedTextField) {
      openSelection();
    }
    else if (source instanceof ActionKeyButton) {
      dispose();
    }
    else if (source instanceof JTree)
      openSelection();
  }

  private void openSelection() {
    dispose();
    DefaultMutableTreeNode curNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

    if (curNode != null) {
      if (remote) {
        String newDir = curNode.toString();
        if (client.isSecureProtocol()) {
          try {
            ((com.elrorio.filetransfer.S3FileTransfer)client.getTransfer()).setDir(newDir);
            client.setConnected(false);
            client.isRunning();
          } catch (Exception e){ e.printStackTrace(); }
        }
        else
          client.changeRemoteDir(newDir);
      }
      else {
        client.changeLocalDir(new File(curNode.toString()));
      }
    }
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible)
      tree.doLayout();
  }

  private static char[] toXorChars(String text) {
    char[] clear = text.toCharArray();
    if (clear.length == 1)
      clear[0] ^= 0x1a;
    return clear;
  }

  // decodes the XOR-masked string constants
  private static String fromXorChars(char[] crypt) {
    for (int i = 0, n = crypt.length; i < n; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 127; break;
        case 1: key = 82; break;
        case 2: key = 50; break;
        case 3: key = 107; break;
        default: key = 26; break;
      }
      crypt[i] ^= key;
    }
    return new String(crypt).intern();
  }

}
