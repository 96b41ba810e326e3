/*
 * Shows a non-modal progress window for a transfer, with two text lines, a progress bar and a
 * cancel button, and disconnects the client when the user cancels. The constructor registers the
 * dialog with the client and lays out a fixed grid. Callers then update it through setProgress,
 * setTopText and setBottomText. A button click and a released Enter key both go through
 * handleEvent.
 */
package com.elrorio.ftpapplet;

import app.settings.LayoutBuilder;
import app.settings.RowColumnLayout;
import com.ui.widgets.ProgressBar;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ProgressDialog
        extends Dialog
        implements ActionListener, KeyListener {
    FtpClient applet;
    ProgressBar progressBar;
    Label topLabel;
    Label bottomLabel;
    CancelButton okButton;
    Panel panel;
    private static String strings = "".intern();

    public ProgressDialog(FtpClient applet, Frame frame, String title) {
        // The final false makes the dialog non-modal, so the transfer and the client keep running
        // while it is shown.
        super(frame, title, false);
        this.applet = applet;
        applet.setDialog(this);
        setBackground(applet.getBackgroundColor());

        topLabel = new Label();
        topLabel.setForeground(applet.getForegroundColor());

        progressBar = new ProgressBar();
        progressBar.setBarColor(applet.getProgressColor());
        progressBar.setBarBackground(applet.getProgressBackground());

        okButton = new CancelButton(this, this, applet, applet.getParameter(strings));
        bottomLabel = new Label();
        bottomLabel.setForeground(applet.getForegroundColor());
        panel = new Panel();

        // The widgets go at rows 2, 4, 6 and 8 of column 2, which are the zero entries in the
        // arrays, between the 11-pixel edges and the 5-pixel spacers.
        RowColumnLayout layout = new RowColumnLayout(new int[]{11, 250, 11}, new int[]{11, 0, 5, 0, 5, 0, 5, 0, 11});
        LayoutBuilder builder = new LayoutBuilder();
        panel.setLayout(layout);
        panel.add(topLabel, builder.placeAt2(2, 2));
        panel.add(bottomLabel, builder.placeAt2(4, 2));
        panel.add(progressBar, builder.placeAt2(6, 2));
        panel.add(okButton, builder.placeAtWithText2(8, 2, ""));
        add(panel);
        pack();
    }

    public void setProgress(double percent) {
        progressBar.setValue(percent);
    }

    public void setTopText(String text) {
        topLabel.setText(text);
    }

    public void setBottomText(String text) {
        bottomLabel.setText(text);
    }

    public void actionPerformed(ActionEvent event) {
        handleEvent(event);
    }

    private void handleEvent(AWTEvent event) {
        Object source = event.getSource();
        // Outside debug mode, only an event from the cancel button closes the dialog before
        // disconnecting, and other sources are ignored. In debug mode, every event disconnects and
        // the dialog stays open.
        if (!FtpClient.DEBUG) {
            if (!(source instanceof CancelButton)) {
                return;
            }
            dispose();
        }
        applet.disconnect();
    }

    public void keyPressed(KeyEvent keyevent) {
    }

    public void keyReleased(KeyEvent evvent) {
        // Key code 10 is Enter, so releasing Enter acts like clicking.
        if (evvent.getKeyCode() != 10) {
            return;
        }
        handleEvent(evvent);
    }

    public void keyTyped(KeyEvent keyevent) {
    }
}
