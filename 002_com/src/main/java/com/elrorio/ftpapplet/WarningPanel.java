package com.elrorio.ftpapplet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class WarningPanel extends JPanel {

    private static final String warning = decodeString(toXorChars(""));

    public WarningPanel(FtpAppletController session) {
        setLayout(new FlowLayout(FlowLayout.CENTER));
        setBackground(session.getBackgroundColor());
        JLabel messageLabel = new JLabel(warning);
        messageLabel.setForeground(Color.RED);
        messageLabel.setFont(messageLabel.getFont().deriveFont((Font.BOLD)));
        add(messageLabel);
    }

    private static char[] toXorChars(String s) {
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 105);
        }
        return c;
    }

    private static String decodeString(char[] s) {
        char[] k = s;
        int n = k.length;
        for (int i = 0; i < n; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 105;
            }
            k[i] = (char) (k[i] ^ key);
        }
        return new String(k).intern();
    }

}
