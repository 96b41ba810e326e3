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
        SiteEditorPanel.access$2600(this.outer, event);
    }
}
