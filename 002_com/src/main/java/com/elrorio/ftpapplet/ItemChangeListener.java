package com.elrorio.ftpapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * AWT Listener to re-validate the Data on interaction.
 */
class ItemChangeListener implements ItemListener {

    /**
     * Panel that needs to validate when events occur.
     */
    final TransferOptionsPanel panel;

    /**
     * Constructor.
     *
     * @param panel the panel to apply validation when events occur
     */
    ItemChangeListener(TransferOptionsPanel panel){
      this.panel = panel;
    }

    /**
     * Triggers a re-validation when the state changes.
     *
     * @param e the ItemEvent that just occurred
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
      panel.onDocumentChanged();
    }
}
