package com.elrorio.ftpapplet;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.TreePath;

class TreeEditFocusListener implements FocusListener {
   final NodeCellEditor editor;
   private ConnectionSettings selectedSite;
   private TreePath selectedPath;

   TreeEditFocusListener(NodeCellEditor editor) {
      this.editor = editor;
   }

   public void focusGained(FocusEvent event) {
      this.selectedPath = this.editor.owner.tree.getSelectionPath();
      this.selectedSite = new ConnectionSettings((ConnectionSettings)this.selectedPath.getLastPathComponent());
   }

   public void focusLost(FocusEvent event) {
      try {
         ConnectionSettings existing = this.editor.owner.controller.findItem(this.selectedSite.getName());
         if (existing != null) {
            DefaultTreeCellEditor.DefaultTextField field = (DefaultTreeCellEditor.DefaultTextField)event.getSource();
            String text = field.getText();
            ConnectionSettings stored = this.editor.owner.controller.findItem(this.selectedSite.getName());
            if (!text.equals(this.selectedSite.getName())) {
               this.editor.owner.controller.insertItemWithName(this.selectedSite, -1, text);
               this.selectedSite.setName(text);
               stored.setName(text);
               this.editor.owner.controller.refresh();
            }
         }
      } catch (Exception e) {
         JOptionPane.showMessageDialog(null, e.getMessage());
      }

   }
}
