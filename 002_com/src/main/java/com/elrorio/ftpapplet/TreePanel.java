package com.elrorio.ftpapplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class TreePanel extends JPanel 
{  
  JTree tree;   
     
  protected ConnectionSettings rootNode;                      
    
  static final int WIDTH_LARGE = 460; 
  static final int HEIGHT_SMALL = 300,                      
                   HEIGHT_MEDIUM = 340,
                   WIDTH_XL = 640;  
  
  private ServerTreeModel treeModel;   
  
  private static final String iconPath = xorToString(toCharArrayXor("")),
                              strings[] = 
    { 
      xorToString(toCharArrayXor("")),
      xorToString(toCharArrayXor("")),
      xorToString(toCharArrayXor(""))      
    };
  
  RemoteFileManager controller;
  private List listeners = new ArrayList();
  private JScrollPane scrollPane = null;
                    
  public TreePanel(RemoteFileManager controller)
  {
    super();  
    setLayout(new BorderLayout());
    this.controller = controller;       
    
    initLayout();
  }
    
  private void initLayout()
  {             
    rootNode = controller.getCurrentItem();
        
    treeModel = new ServerTreeModel(controller, rootNode);
     
                        
    tree = new JTree(treeModel);                          
    tree.setFocusable(true);           
    tree.setPreferredSize(new Dimension(150, tree.getPreferredSize().height));  
    tree.getSelectionModel()
        .setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
    DefaultTreeCellRenderer dtcr = new DefaultTreeCellRenderer();    
        
    ImageIcon ico = new ImageIcon(MainToolBar.class.getResource(iconPath));
    dtcr.setLeafIcon(ico);
    dtcr.setClosedIcon(ico);
    dtcr.setOpenIcon(ico);
        
    tree.setCellRenderer(dtcr);
               
    scrollPane = new JScrollPane(tree);            
    add(strings[1], scrollPane);  
      
    setOpaque(true);  
        
    tree.setEditable(true);      
    tree.setExpandsSelectedPaths(false);      
    tree.addTreeSelectionListener(new SelectionHandler(this));
    tree.setCellEditor(new NodeCellEditor(this, tree, (DefaultTreeCellRenderer) tree.getCellRenderer()));
    
    tree.setInvokesStopCellEditing(true);
    
    refreshSelection();
  }
    
  public void refreshSelection()
  {
    ConnectionSettings _selNode = rootNode;        
    TreePath p = new TreePath(_selNode.getPath());      
    tree.setSelectionPath(p);     
    
    notifyListeners();
  }
    
  public TreePath createNode() throws Exception
  {               
    tree.setPreferredSize(null);
    tree.invalidate();
    tree.validate();
    tree.repaint();                           
               
    ConnectionSettings newItem = treeModel.addNode(controller.resolvePath(strings[2]));          
    TreePath p = new TreePath(newItem.getPath());    
        
    controller.addItem(newItem);
    controller.refresh();
            
    tree.setPreferredSize(new Dimension(150, tree.getPreferredSize().height));
        
    JScrollBar sb = scrollPane.getVerticalScrollBar();      
    sb.setValue(sb.getMaximum());      
    
    tree.invalidate();
    tree.validate();
    tree.repaint();
                                
    tree.setSelectionPath(p);                  
    tree.scrollPathToVisible(p);
    tree.startEditingAtPath(p);
        
    return p;
  }
    
  public void selectPath(TreePath p)
  {
    tree.setSelectionPath(p);                  
    tree.scrollPathToVisible(p);
    tree.startEditingAtPath(p);
  }
    
  public TreePath getSelectedPath()
  {
    return tree.getSelectionPath();
  }
    
  public void deleteNode() throws Exception
  { 
    TreePath currentSelection = tree.getSelectionPath();    
    
    if (currentSelection != null) 
    {
      DefaultMutableTreeNode currentNode = 
                   (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
                        
      MutableTreeNode parent = (MutableTreeNode) currentNode.getParent();            
      ConnectionSettings node = (ConnectionSettings) currentSelection.getLastPathComponent();
      
      if (parent != null) 
      {  
        tree.setPreferredSize(null);
        tree.invalidate();
        tree.validate();
        tree.repaint();
        
        int idx = treeModel.removeNode(node);                          
        controller.insertItem(node, idx);        
        treeModel.removeNodeFromParent(currentNode);        
        controller.refresh();
        
        refreshSelection();
      }
      
      tree.setPreferredSize(new Dimension(150, tree.getPreferredSize().height));
      tree.invalidate();
      tree.validate();
      tree.repaint();
    }  
  }
    
  public void attachNode(ConnectionSettings node) throws Exception
  {
    attachNodeAndSelect(node, true);    
  }
  
  public void attachNodeAndSelect(ConnectionSettings node, boolean select) 
    throws Exception
  {
    TreePath currentSelection = tree.getSelectionPath();    
    if (currentSelection != null)
    {
      DefaultMutableTreeNode currentNode = 
          (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
                        
      MutableTreeNode parent = (MutableTreeNode) currentNode.getParent();            
                        
      int newPos = treeModel.findIndexByName(node.getName());                      
                       
      controller.moveItem(node, newPos);        
      controller.refresh();
      
      if (select)      
      {
        treeModel.reload(parent);
         
        TreePath p = new TreePath(node.getPath());      
        tree.setSelectionPath(p);     
      
        tree.scrollPathToVisible(new TreePath(node.getPath()));     
      }
    }
  }
    
  public void renameNode(ConnectionSettings _inNode) throws Exception
  {    
    TreePath currentSelection = tree.getSelectionPath();    
    
    if (currentSelection != null) 
    {              
      ConnectionSettings node = (ConnectionSettings) currentSelection.getLastPathComponent();
      
      String val = JOptionPane.showInputDialog(getParent(), 
                                               strings[0],
                                               node.getName());
                
      if (val != null 
          && !val.equals(""))
      {                    
        treeModel.valueForPathChanged(currentSelection, val);                          
        treeModel.reload();
               
        int newPos = treeModel.findIndexByName(val);                
        
        controller.moveItem(_inNode, newPos);        
        controller.refresh();
        
        TreePath p = new TreePath(node.getPath());      
        tree.setSelectionPath(p);     
      
        tree.scrollPathToVisible(new TreePath(node.getPath()));
      }         
    }         
  }    
    
  public void addSelectionListener(TreeSelectionListener t)
  {      
    tree.addTreeSelectionListener(t);
  }
  
  final void notifyListeners()
  {
    boolean loopGuard = ConnectionSettings.loopGuard; 
    
    for (Iterator iter = listeners.iterator(); iter.hasNext();)
    {
      NodeListener element = (NodeListener) iter.next();
      element.onSelectionChanged();      
      if (loopGuard) break;
    }
  }
  
  public void addListener(NodeListener listener)
  {
    if (listener != null)
    {
      listeners.add(listener);
    }
  }
  
    
  public void setEditableTree(boolean editable)
  {
    tree.setEditable(editable);    
  }
  
  
  protected void onEvent(SiteEditorPanel owner)
  {
    treeModel.setOwner(owner);          
  }    
  
  // Prepares an encoded string table entry for decoding
  private static char[] toCharArrayXor(String s) {
    char[] ret = s.toCharArray();
    if (ret.length == 1) {
      ret[0] ^= 0x6C;
    }
    return ret;
  }

  // XOR-decodes the characters with a five-byte rolling key
  private static String xorToString(char[] chars) {
    for (int i = 0, l = chars.length; i < l; i++) {
      int key;
      switch (i % 5) {
        case 0: { key = 0x79; break; }
        case 1: { key = 0x3A; break; }
        case 2: { key = 0x35; break; }
        case 3: { key = 0x17; break; }
        default: { key = 0x6C; };
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
