/*
 * A tree node that keeps a user object, the chooser dialog it belongs to and a marked flag, which
 * starts false.
 */
package com.elrorio.ftpapplet;

import javax.swing.tree.DefaultMutableTreeNode;

class FileTreeNode extends DefaultMutableTreeNode {
   private boolean marked = false;
   final DirectoryChooserDialog dialog;

   public FileTreeNode(DirectoryChooserDialog owner, Object userObject) {
      super(userObject);
      this.dialog = owner;
   }

   public void setMarked(boolean marked) {
      this.marked = marked;
   }

   public boolean getMarked() {
      return this.marked;
   }
}
