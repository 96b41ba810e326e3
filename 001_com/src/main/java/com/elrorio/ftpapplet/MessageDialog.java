/*
 * Shows a modal message dialog owned by the given frame, with a themed label and a single close
 * button. The button's caption comes from the theme's messages, using a key that the static
 * initializer builds once for all dialogs. The dialog passes itself to the button as listener, and
 * both clicks and key releases go through closeOnEvent. That method disposes the dialog only when
 * the event came from an OkButton.
 */
package com.elrorio.ftpapplet;

import app.layout.ColumnLayout;
import app.layout.LayoutSpec;
import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MessageDialog extends Dialog implements ActionListener,
        KeyListener {
    private AppletTheme theme;
    private OkButton closeButton;
    private Label messageLabel;
    private static String buttonKey;

    // Decodes the message key used for the close button's text.
    static {
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five fixed keys chosen by its index modulo 5, so
        // positions 0, 5 and 10 share a key; applying the same keys again restores the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        buttonKey = new String(chars).intern();
    }

    public MessageDialog(AppletTheme t, Frame f, String title, String s) {
        // The true argument makes the dialog modal, so it blocks input to the owner frame until it
        // is disposed.
        super(f, title, true);

        theme = t;

        int columns[] = new int[] { 11, 0, 11 };
        int rows[] = new int[] { 11, 0, 5, 0, 11 };

        this.setBackground(t.getBackgroundColor());

        ColumnLayout gridbag = new ColumnLayout(columns, rows);
        LayoutSpec spec = new LayoutSpec();
        this.setLayout(gridbag);

        closeButton = new OkButton(this, this, theme, theme.getMessage(buttonKey));
        closeButton.setBackground(theme.getButtonBackground());
        closeButton.setForeground(theme.getButtonForeground());

        messageLabel = new Label(s);
        messageLabel.setForeground(theme.getTextColor());
        add(messageLabel, spec.setHeightWidth(2, 2));
        add(closeButton, spec.setHeightWidthLabel(4, 2, ""));

        // pack sizes the dialog to its components' preferred sizes, so it has to run after both
        // components are added.
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        closeOnEvent(e);
    }

    private void closeOnEvent(AWTEvent e) {
        // Both event paths end here; the source check lets only events raised by an OkButton close
        // the dialog.
        if (e.getSource() instanceof OkButton) {
            dispose();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Closing happens on release rather than on press or type, and every key other than Enter
        // is ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            closeOnEvent(e);
        }
    }
}
