/*
 * A modal dialog that asks for one text value and hands it to the session together with the
 * remembered initial value and an ActionPayload. The OK button or Enter in the text field submits.
 * replaceMode decides whether the session gets the value through uploadEntry or renameEntry. The
 * cancel button asks the session to close the dialog. setEntry, setFileName and setRemote change
 * the payload, text and mode of an existing instance.
 */
package com.elrorio.ftpapplet;

import app.events.ActionPayload;
import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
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

public class InputDialog extends Dialog implements ActionListener, KeyListener {
    private Label label;
    private TextField textField;
    private Panel panel;
    private ButtonPanel buttonPanel;
    private FtpAppletPanel session;
    private String initialValue;
    private boolean replaceMode;
    private ActionPayload payload;

    // strings are stored XOR-masked with a five-value key
    private static final int[] KEY = {9, 58, 119, 51, 87};
    private static String labelKey = decode("");

    public InputDialog(FtpAppletPanel session, ActionPayload payload, String initialValue, boolean replaceMode, Frame owner, String title) {
        super(owner, title, true);        // modal
        this.session = session;
        this.payload = payload;
        session.centerWindow(this);
        this.initialValue = initialValue;
        this.replaceMode = replaceMode;
        setBackground(session.getBackgroundColor());
        int[] cols = new int[]{11, 0, 11};
        int[] rows = new int[]{11, 0, 5, 0, 11};
        ColumnLayout layout = new ColumnLayout(cols, rows);
        LayoutSpec spec = new LayoutSpec();
        setLayout(layout);
        panel = new Panel();                  // default layout for this one
        label = new Label(session.getMessage(labelKey));
        label.setForeground(session.getTextColor());
        // The field starts with initialValue and is 20 columns wide; Enter in it fires an
        // ActionEvent to this dialog, which is handled like an OK press.
        textField = new TextField(initialValue, 20);
        textField.setBackground(session.getColorAb());
        textField.setForeground(session.getColorBb());
        textField.addActionListener(this);
        panel.add(label);
        panel.add(textField);
        add(panel, spec.setHeightWidth(2, 2));
        buttonPanel = new ButtonPanel(session, this, this);
        add(buttonPanel, spec.setHeightWidthLabel(4, 2, ""));
        pack();
    }

    /**
     * Same unmasking as the other classes: char i is XORed with KEY[i % 5] and the result is
     * interned.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ KEY[i % 5]);
        }
        return new String(chars).intern();
    }

    public ActionPayload getTarget() {
        return payload;
    }

    /**
     * Replaces the payload that the next submit passes to the session.
     */
    public void setEntry(ActionPayload payload) {
        this.payload = payload;
    }

    public void activate() {
        textField.selectAll();
    }

    /**
     * Updates both the text and initialValue, so the next submit passes this value as its first
     * argument; selecting all makes typing replace it.
     */
    public void setFileName(String initialValue) {
        this.initialValue = initialValue;
        textField.setText(initialValue);
        textField.selectAll();
    }

    /**
     * Chooses the session call for later submits: true gives uploadEntry, false gives renameEntry.
     */
    public void setRemote(boolean replaceMode) {
        this.replaceMode = replaceMode;
    }

    public void actionPerformed(ActionEvent e) {
        handleAction(e);
    }

    public void keyPressed(KeyEvent e) {
    }          // not used

    /**
     * Acts when Enter is released, not pressed; handleAction still ignores the event unless its
     * source is one of the accepted component types.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            handleAction(e);
        }
    }

    public void keyTyped(KeyEvent e) {
    }        // not used

    /**
     * Dispatches on the class of the event source, so any other source does nothing; the text is
     * read without checks, so empty or unchanged text is forwarded too.
     */
    private void handleAction(AWTEvent e) {
        Object source = e.getSource();
        if ((source instanceof OkButton) || (source instanceof TextField)) {
            String value = textField.getText();
            if (replaceMode) {
                session.uploadEntry(initialValue, value, payload);
            }
            else {
                session.renameEntry(initialValue, value, payload);
            }
        }
        else if (source instanceof CancelButton) {
            session.closeTransferDialog();
        }
   }

}
