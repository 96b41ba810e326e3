package com.elrorio.ftpapplet;

import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

class ScrollableTree extends JTree {
    final DirectoryChooserDialog outer;

    ScrollableTree(DirectoryChooserDialog outer, TreeModel model) {
        super(model);
        this.outer = outer;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return new Dimension(200, 250);
    }
}
