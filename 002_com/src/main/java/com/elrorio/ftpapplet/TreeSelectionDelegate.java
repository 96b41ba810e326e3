package com.elrorio.ftpapplet;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionDelegate implements TreeSelectionListener {
    final SiteEditorPanel outer;

    TreeSelectionDelegate(SiteEditorPanel outer) {
        this.outer = outer;
    }

    @Override
    public void valueChanged(TreeSelectionEvent event) {
        this.outer.onTreeSelectionChanged(event);
    }
}
