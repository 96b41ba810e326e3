package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class InfoDialog extends JDialog implements ActionListener, KeyListener {
    private FtpAppletController context;
    private ListenedTextField confirmField;
    private JLabel messageLabel;
    private static final String TEXT_KEY = decode(toChars(""));

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 123);
        }

        return chars;
    }

    // Reverses the XOR masking applied to the string table.
    private static String decode(char[] chars) {
        int length;
        int limit = length = chars.length;
        char[] buffer = chars;

        for(int i = 0; limit > i; ++i) {
            char[] target = buffer;
            int index = i;
            char current = buffer[i];
            byte key;
            switch(i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 123;
            }

            int keyValue = key;
            int mixed = current ^ keyValue;
            current = (char)mixed;
            target[index] = current;
            limit = length;
        }

        return (new String(buffer)).intern();
    }

    public InfoDialog(FtpAppletController context, JFrame frame, String title, String message) {
        super(frame, title, true);
        this.context = context;
        int[] columns = new int[]{11, 0, 11};
        int[] rows = new int[]{};
        this.setBackground(context.getBackgroundColor());
        HIGLayout layout = new HIGLayout(columns, rows);
        HIGConstraints constraints = new HIGConstraints();
        this.getContentPane().setLayout(layout);
        this.confirmField = new ListenedTextField(this, this, context, context.getLocalizedText(TEXT_KEY));
        this.confirmField.setBackground(context.getFieldBackground());
        this.confirmField.setForeground(context.getFieldForeground());
        this.messageLabel = new JLabel(message);
        this.messageLabel.setForeground(context.getLabelColor());
        this.getContentPane().add(this.messageLabel, constraints.rc(2, 2));
        this.getContentPane().add(this.confirmField, constraints.rc(4, 2, ""));
        this.pack();
    }

    public void actionPerformed(ActionEvent event) {
        this.handle(event);
    }

    private void handle(AWTEvent event) {
        if (event.getSource() instanceof ListenedTextField) {
            this.dispose();
        }

    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            this.handle(event);
        }

    }

    public void keyTyped(KeyEvent event) {
    }
}
