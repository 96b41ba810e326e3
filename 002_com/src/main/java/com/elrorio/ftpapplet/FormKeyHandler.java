/*
 * Key handler for ActionPanel's buttons that handles only Enter. The event source is compared with
 * each button field in turn, and the matching panel method is called. Other keys, and Enter on any
 * other component, do nothing.
 */
package com.elrorio.ftpapplet;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FormKeyHandler extends KeyAdapter {
private FormKeyHandler(ActionPanel context) { owner = context; }

    public void keyPressed(KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
                if (keyEvent.getSource().equals(owner.disconnectButton)) {
                    owner.reconnect();
                } else if (keyEvent.getSource().equals(owner.retryButton)) {
                    owner.reinitialize();
                } else if (keyEvent.getSource().equals(owner.cancelButton)) {
                    owner.hideWindow();
                } else if (keyEvent.getSource().equals(owner.renameButton)) {
                    owner.renameEntry();
                } else if (keyEvent.getSource().equals(owner.deleteButton)) {
                    owner.removeEntry();
                } else if (keyEvent.getSource().equals(owner.mkdirButton)) {
                    owner.refreshTree();
                } else if (keyEvent.getSource().equals(owner.uploadButton)) {
                    owner.deleteFiles();
                }
            }
    }
    final ActionPanel owner;
    /**
     * The listener argument is ignored; this only delegates to the private constructor.
     */
    FormKeyHandler(ActionPanel panel, FormActionListener listener) { this(panel); }

}
