package com.elrorio.ftpapplet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {

    final TransferOptionsPanel panel;

    DocumentChangeListener(TransferOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        this.panel.onDocumentChanged();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.panel.onDocumentChanged();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        this.panel.onDocumentChanged();
    }
}
