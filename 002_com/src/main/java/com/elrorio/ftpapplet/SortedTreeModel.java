package com.elrorio.ftpapplet;

import java.util.Comparator;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

class SortedTreeModel extends DefaultTreeModel {
    private Comparator comparator;

    public SortedTreeModel(TreeNode root, Comparator comparator) {
        super(root);
        this.comparator = comparator;
    }

    public SortedTreeModel(TreeNode root, boolean asksAllowsChildren, Comparator comparator) {
        super(root, asksAllowsChildren);
        this.comparator = comparator;
    }

    public void insertSorted(MutableTreeNode child, MutableTreeNode parent) {
        super.insertNodeInto(child, parent, this.findInsertIndex(child, parent));
    }

    @Override
    public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index) {
        this.insertSorted(child, parent);
    }

    private int findInsertIndex(MutableTreeNode child, MutableTreeNode parent) {
        int childCount = parent.getChildCount();
        if(childCount == 0) {
            return 0;
        } else {
            return childCount == 1?(this.comparator.compare(child, parent.getChildAt(0)) <= 0?0:1):this.binarySearchIndex(child, parent, 0, childCount - 1);
        }
    }

    private int binarySearchIndex(MutableTreeNode child, MutableTreeNode parent, int low, int high) {
        int value;
        if(low == high) {
            value = this.comparator.compare(child, parent.getChildAt(low));
            return value <= 0?low:low + 1;
        } else {
            value = (low + high) / 2;
            return this.comparator.compare(child, parent.getChildAt(value)) <= 0?this.binarySearchIndex(child, parent, low, value):this.binarySearchIndex(child, parent, value + 1, high);
        }
    }
}
