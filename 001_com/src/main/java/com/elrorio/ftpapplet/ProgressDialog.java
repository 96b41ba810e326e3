/*
 * A non-modal dialog that shows a transfer's file name, a detail line and a progress bar, with a
 * cancel button below them. Callers push updates through setFileName, setStatusText and setPercent
 * while the work runs elsewhere. A click on the cancel button, or an Enter release whose source is
 * that button, disposes the dialog and then asks the session to abort the transfer.
 */
package com.elrorio.ftpapplet;

import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
import com.widgets.progress.ProgressBar;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ProgressDialog extends Dialog implements ActionListener, KeyListener {
    FtpAppletPanel session;
    ProgressBar progressBar;
    Label messageLabel;
    Label detailLabel;
    CancelButton cancelButton;
    Panel panel;

    // strings are stored XOR-masked with a five-value key
    private static final int[] KEY = {61, 11, 127, 27, 110};
    private static String cancelKey = decode("");

    public ProgressDialog(FtpAppletPanel session, Frame owner, String title) {
        super(owner, title, false);        // non-modal
        this.session = session;
        session.centerWindow(this);
        setBackground(session.getBackgroundColor());
        messageLabel = new Label();
        messageLabel.setForeground(session.getTextColor());
        progressBar = new ProgressBar();
        progressBar.setBarColor(session.getColorHb());
        progressBar.setBarBackground(session.getColorGb());
        // The dialog passes itself as both the ActionListener and the KeyListener argument of the
        // button, which is how cancel events reach actionPerformed and keyReleased here.
        cancelButton = new CancelButton(this, this, session, session.getMessage(cancelKey));
        detailLabel = new Label();
        detailLabel.setForeground(session.getTextColor());
        panel = new Panel();
        int[] cols = new int[]{11, 250, 11};
        int[] rows = new int[]{11, 0, 5, 0, 5, 0, 5, 0, 11};
        ColumnLayout layout = new ColumnLayout(cols, rows);
        LayoutSpec spec = new LayoutSpec();
        panel.setLayout(layout);
        panel.add(messageLabel, spec.setHeightWidth(2, 2));
        panel.add(detailLabel, spec.setHeightWidth(4, 2));
        panel.add(progressBar, spec.setHeightWidth(6, 2));
        panel.add(cancelButton, spec.setHeightWidthLabel(8, 2, ""));
        add(panel);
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

    /**
     * The value goes to the bar unchanged, with no clamping here.
     */
    public void setPercent(double value) {
        progressBar.setValue(value);
    }

    public void setFileName(String message) {
        messageLabel.setText(message);
    }

    public void setStatusText(String detail) {
        detailLabel.setText(detail);
    }

    public void actionPerformed(ActionEvent e) {
        closeDialog(e);
    }

    /**
     * Only events from a CancelButton act, and all others return at once; the dialog is disposed
     * before abortTransfer, so it is gone even if the abort call throws.
     */
    private void closeDialog(AWTEvent e) {
        Object source = e.getSource();
        if (!(source instanceof CancelButton)) {
            return;
        }
        dispose();
        session.abortTransfer();
    }

    public void keyPressed(KeyEvent e) {
    }          // not used

    /**
     * An Enter release goes through the same source check, so Enter on anything but the cancel
     * button is ignored.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == e.VK_ENTER) {
            closeDialog(e);
        }
    }

    public void keyTyped(KeyEvent e) {
    }         // not used

}
