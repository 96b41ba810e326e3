package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JSplitPane;

public class TransferDialog extends JDialog {
   protected TreePanel fileTree;
   private SiteEditorPanel fileList;
   private ActionPanel statusPanel;
   private RemoteFileManager connectionInfo;
   public FtpAppletController session;
   private ConfigSettings listData;
   private boolean showTree = true;
   private int sizeHint = -1;
   private ChangeHandler dialogHelper = null;
   private static final String[] lookupStrings = new String[]{xorToString(toXorChars("")), xorToString(toXorChars(""))};

   public TransferDialog(FtpAppletController inSession, Frame parent, String title, boolean showSitePanel, int windowHeight) {
      super(parent, title);

      try {
         this.sizeHint = windowHeight;
         this.session = inSession;
         this.listData = this.session.getConfigSettings();
         this.connectionInfo = new TransferListModel(this.listData);
         this.showTree = showSitePanel;
         this.initLayout(windowHeight);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public TransferDialog(FtpAppletController inSession, RemoteFileManager connectionInfo, Frame parent, String title, boolean showTreePanel, int windowHeight) {
      super(parent, title);

      try {
         this.sizeHint = windowHeight;
         this.session = inSession;
         this.listData = this.session.getConfigSettings();
         this.connectionInfo = connectionInfo;
         this.showTree = showTreePanel;
         this.initLayout(windowHeight);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   public void display() {
      this.setLocationRelativeTo(this.getOwner());
      this.fileList.refreshLater();
      this.setVisible(true);
   }

   public void initLayout(int initialHeight) {
      try {
         this.getContentPane().setBackground(this.session.getBackgroundColor());
         this.statusPanel = new ActionPanel(this, this.session);
         this.fileList = new SiteEditorPanel(this.session, this.showTree, this, initialHeight);
         this.fileList.setFocusable(true);
         this.fileList.setBackground(this.session.getBackgroundColor());
         if(this.connectionInfo.isConnected()) {
            this.connectionInfo.getSelectedItem().setTransferMode(this.session.getDefaultSettings().getTransferMode());
            this.connectionInfo.getSelectedItem().setEncoding(this.session.getDefaultSettings().getEncoding());
            this.connectionInfo.getSelectedItem().setTransferMode(this.session.getDefaultSettings().getTransferModeName());
            this.connectionInfo.getSelectedItem().setConnectTimeout(this.session.getDefaultSettings().getTimeout());
            this.connectionInfo.getSelectedItem().setReadTimeout(this.session.getDefaultSettings().getTimeout());
            this.fileList.setCurrentSite(this.connectionInfo.getSelectedItem());
         }

         this.fileList.setSiteRepository(this.connectionInfo);
         layout: {
            if(this.session.isSiteTreeVisible()) {
               this.fileTree = new TreePanel(this.connectionInfo);
               this.fileTree.setBackground(this.session.getBackgroundColor());
               this.fileTree.setEditableTree(this.session.getTreeSettings());
               this.fileTree.addSelectionListener(this.fileList.getTreeSelectionHandler());
               this.fileTree.addListener(this.statusPanel.actionHandler);
               this.fileTree.addSelectionListener(this.statusPanel.treeListener);
               this.fileTree.addListener(this.fileList.getNodeListener());
               this.fileTree.refreshSelection();
               JSplitPane splitPane = new JSplitPane(1, this.fileTree, this.fileList);
               splitPane.setContinuousLayout(true);
               splitPane.setOneTouchExpandable(true);
               splitPane.setBackground(this.session.getBackgroundColor());
               this.getContentPane().setLayout(new BorderLayout());
               this.getContentPane().add(splitPane, lookupStrings[1]);
               this.getContentPane().add(this.statusPanel, lookupStrings[0]);
               this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
               this.fileTree.onEvent(this.fileList);
               if(!ConnectionSettings.flowFlag) {
                  break layout;
               }
            }

            this.getContentPane().setLayout(new BorderLayout());
            this.getContentPane().add(this.fileList, lookupStrings[1]);
            this.getContentPane().add(this.statusPanel, lookupStrings[0]);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         }

         this.fileList.setPreferredSize(new Dimension(this.fileList.getPreferredSize().width, initialHeight));
         this.pack();
         this.setLocationRelativeTo(this.getOwner());
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      this.getHelper().setLocked(true);
   }

   public void refreshList() {
      this.fileList.refreshLater();
   }

   public void confirmSave() throws Exception {
      this.saveSelection(true);
   }

   public void saveSelection(boolean focusOnSite) throws Exception {
      this.fileList.saveFormToSite();
      if(this.fileTree != null) {
         this.fileTree.attachNodeAndSelect(this.fileList.getCurrentSite(), focusOnSite);
      }

   }

   public void confirmAndConnect() {
      this.session.resetRetryCounter();
      this.session.clearSessionHashtable();
      this.fileList.saveFormToSite();
      this.session.setSelectedSite(this.fileList.getCurrentSite());
      this.setVisible(false);
      this.dispose();
      this.session.setSiteRepository(this.connectionInfo);
      (new ConnectionThread(this.session)).start();
   }

   public void cancel() {
      this.setVisible(false);
      this.dispose();
      this.fileList.saveFormToSite();
      this.session.setSiteRepository(this.connectionInfo);
      this.session.updateSite(this.fileList.getCurrentSite());
   }

   public void setStatusVisible(boolean sitePanelVisible) {
      this.statusPanel.setRetryEnabled(sitePanelVisible);
   }

   public ChangeHandler getHelper() {
      if(this.dialogHelper == null) {
         this.dialogHelper = new ChangeHandler(this, null);
      }

      return this.dialogHelper;
   }

   public SiteEditorPanel getFileList() {
      return this.fileList;
   }

   private static char[] toXorChars(String s) {
      char[] list = s.toCharArray();
      if(list.length == 1) {
         list[0] = (char)(list[0] ^ 74);
      }

      return list;
   }

   private static String xorToString(char[] s) {
      int length = s.length;
      char[] chars = s;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         switch(i % 5) {
         case 0:
            chars[i] = (char)(c ^ 30);
            break;
         case 1:
            chars[i] = (char)(c ^ 24);
            break;
         case 2:
            chars[i] = (char)(c ^ 94);
            break;
         case 3:
            chars[i] = (char)(c ^ 41);
            break;
         default:
            chars[i] = (char)(c ^ 74);
         }
      }

      return (new String(chars)).intern();
   }
}
