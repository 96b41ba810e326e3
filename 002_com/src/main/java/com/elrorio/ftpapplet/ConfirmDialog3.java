package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ConfirmDialog3 extends JDialog implements ActionListener {

    private JButton okButton = null;
    private JButton cancelButton = null;
    private JLabel messageLabel = null;
    private FtpAppletController app = null;
    private Mode result = Mode.CANCEL;

    public ConfirmDialog3(FtpAppletController app, String message) {
        super(app.getParentFrame(), app.getString(strings[2]));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.app = app;
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.gridwidth = 3;
        gbc.insets = new Insets(0, 20, 0, 0);
        messageLabel = new JLabel(this.app.formatString(strings[3], new String[]{message}));
        this.add(messageLabel, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.4;
        gbc.insets = new Insets(4, 0, 0, 0);
        add(Box.createRigidArea(new Dimension(150, 25)), gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.3;
        gbc.insets = new Insets(4, 0, 0, 2);
        okButton = new JButton(this.app.getString(strings[4]));
        okButton.addActionListener(this);
        okButton.setActionCommand(strings[0]);
        add(okButton, gbc);
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.weightx = 0.3;
        gbc.insets = new Insets(4, 0, 0, 5);
        cancelButton = new JButton(this.app.getString(strings[5]));
        cancelButton.addActionListener(this);
        cancelButton.setActionCommand(strings[1]);
        add(cancelButton, gbc);
        okButton.requestFocus();
        this.setSize(350, 100);
        this.setResizable(false);
        this.setModal(true);
        this.setBackground(app.getBackgroundColor());
        if (app.getContainer() instanceof JFrame) {
            setLocationRelativeTo(app.getContainer());
            if (FtpAppletController.flags != 0) {
                FtpAppletController.positionWindow(this);
            }
        } else {
            FtpAppletController.positionWindow(this);
        }
        this.setVisible(true);
    }

    public Mode getResult() {
        return result;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(strings[1])) {
            result = Mode.CANCEL;
            if (FtpAppletController.flags == 0) {
                setVisible(false);
                return;
            }
        }
        if (e.getActionCommand().equals(strings[0])) {
            result = Mode.OK;
        }

        setVisible(false);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            int xor = 0x1a;
            chars[0] = (char) (chars[0] ^ xor);
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 31);
                    break;
                case 1:
                    c = (char) (c ^ 60);
                    break;
                case 2:
                    c = (char) (c ^ 38);
                    break;
                case 3:
                    c = (char) (c ^ 12);
                    break;
                default:
                    c = (char) (c ^ 26);
            }
            chars[i] = c;
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))
    };
}
