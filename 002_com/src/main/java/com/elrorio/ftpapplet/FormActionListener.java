/*
 * Forwards every action event, whatever its source, to the owning ActionPanel's renameEntry().
 */
package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormActionListener implements ActionListener {
final ActionPanel owner;

    FormActionListener(ActionPanel panel) {owner = panel; }

    public void actionPerformed(ActionEvent actionEvent) { owner.renameEntry(); }
}
