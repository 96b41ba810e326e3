/*
 * Asks the user for a new file name in a modal dialog and passes the old and new names to the
 * client. The constructor stores the old name in value and pre-fills the text field with it.
 * replaceMode decides whether the rename goes to the remote side or the local side. The setters
 * let one dialog be reused for another target, name and mode. Clicks, Enter in the text field and
 * a released Enter key all go through handleEvent.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import ftp.listing.FileItem;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class TransferDialogHolder extends Dialog implements ActionListener, KeyListener {
    private Label label;
    private TextField textField;
    private Panel panel;
    private ButtonPanel buttonPanel;
    private FtpClient applet;
    /**
     * Holds the old name. setValue replaces it and the field text together, so the name passed as
     * the old one matches what the user started from.
     */
    private String value;
    private boolean replaceMode;
    private FileItem target;
    private static String strings = "".intern();

    public TransferDialogHolder(FtpClient applet, FileItem target, String label, boolean replace,
                                Frame frame, String title) {
        // Modal, so showing the dialog blocks the caller until the dialog is closed.
        super(frame, title, true);
        this.applet = applet;
        this.target = target;
        applet.setDialog(this);
        this.value = label;
        replaceMode = replace;
        setBackground(applet.getBackgroundColor());
        RowColumnLayout rcl = new RowColumnLayout(new int[]{11, 0, 11}, new int[]{11, 0, 5, 0, 11});
        LayoutBuilder layoutBuilder = new LayoutBuilder();
        setLayout(rcl);
        panel = new Panel();
        this.label = new Label(applet.getParameter(strings));
        this.label.setForeground(applet.getForegroundColor());
        textField = new TextField(label, 20);
        textField.setBackground(applet.getFieldBackground());
        textField.setForeground(applet.getFieldForeground());
        // Enter in the field fires an action event whose source is the TextField, and handleEvent
        // treats it like OK.
        textField.addActionListener(this);
        panel.add(this.label);
        panel.add(textField);
        add(panel, layoutBuilder.placeAt2(2, 2));
        buttonPanel = new ButtonPanel(applet, this, this);
        add(buttonPanel, layoutBuilder.placeAtWithText2(4, 2, ""));
        pack();
    }

    public FileItem getTarget() {
        return target;
    }

    public void setTarget(FileItem target) {
        this.target = target;
    }

    public void selectText() {
        textField.selectAll();
    }

    public void setValue(String value) {
        this.value = value;
        textField.setText(value);
        textField.selectAll();
    }

    public void setReplaceMode(boolean replace) {
        replaceMode = replace;
    }

    public void actionPerformed(ActionEvent event) {
        handleEvent(event);
    }

    public void keyPressed(KeyEvent keyEvent) {
    }

    public void keyReleased(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != 10) {
            return;
        }
        handleEvent(keyEvent);
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    private void handleEvent(AWTEvent event) {
        boolean debug = FtpClient.DEBUG;
        Object obj = event.getSource();
        if (debug) {
            if (obj instanceof OkButton) {
                applet.closeTransferWindow();
            }
            return;
        }
        // OK button or Enter in the text field applies the new name
        if (!(obj instanceof OkButton) && !(obj instanceof TextField)) {
            if (obj instanceof CancelButton) {
                applet.closeTransferWindow();
            }
            return;
        }
        // For example, with value "a.txt" and field text "b.txt", the client gets
        // renameLocal("a.txt", "b.txt", target), or renameRemote if replaceMode is set. The dialog
        // itself is not closed here.
        String value = textField.getText();
        if (replaceMode) {
            applet.renameRemote(this.value, value, target);
            return;
        }
        applet.renameLocal(this.value, value, target);
    }
}
