package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class ConfirmDialog2 extends javax.swing.JDialog implements java.awt.event.ActionListener
{
    private javax.swing.JButton firstButton = null;

    private javax.swing.JButton secondButton = null;

    private javax.swing.JButton thirdButton = null;

    private javax.swing.JLabel messageLabel = null;

    private FtpAppletController owner = null;

    private Mode choice = Mode.SECOND;

    private static final String[] strings = {decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars("")), decodeXor(toXorChars(""))};

    public ConfirmDialog2(FtpAppletController owner, java.lang.String message)
    {
        super(owner.getParentFrame(), owner.localize(strings[5]));

        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        this.owner = owner;

        this.getContentPane().setBackground(owner.getBackgroundColor());

        this.setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();

        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 1.0D;
        gc.gridwidth = 4;
        gc.insets = new Insets(0, 20, 0, 0);

        messageLabel = new JLabel(this.owner.format(strings[2], new String[] { message }));
        add(messageLabel, gc);

        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 1;
        gc.weightx = 0.10D;
        gc.insets = new Insets(4, 0, 0, 0);
        add(Box.createRigidArea(new Dimension(100, 25)), gc);

        gc.gridx = 1;
        gc.gridy = 1;
        gc.weightx = 0.30D;
        gc.insets = new Insets(4, 0, 0, 2);
        firstButton = new JButton(this.owner.localize(strings[4]));
        firstButton.addActionListener(this);
        firstButton.setActionCommand(strings[6]);
        add(firstButton, gc);

        gc.gridx = 2;
        gc.gridy = 1;
        gc.weightx = 0.30D;
        gc.insets = new Insets(4, 0, 0, 2);
        secondButton = new JButton(this.owner.localize(strings[1]));
        secondButton.addActionListener(this);
        secondButton.setActionCommand(strings[0]);
        add(secondButton, gc);

        gc.gridx = 3;
        gc.gridy = 1;
        gc.weightx = 0.30D;
        gc.insets = new Insets(4, 0, 0, 5);
        thirdButton = new JButton(this.owner.localize(strings[7]));
        thirdButton.addActionListener(this);
        thirdButton.setActionCommand(strings[3]);
        add(thirdButton, gc);
        firstButton.requestFocus();

        setSize(350, 100);
        setResizable(false);
        setModal(true);
        setLocationRelativeTo(owner.getParentFrame());

        setVisible(true);
    }

    public Mode getChoice()
    {
        return choice;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int stopFlag = FtpAppletController.stopRequested;
        if (e.getActionCommand().equals(strings[0]))
        {
            choice = Mode.SECOND;

            if (stopFlag == 0)
            {
                setVisible(false);
                return;
            }
        }

        if (e.getActionCommand().equals(strings[6]))
        {
            choice = Mode.FIRST;

            if (stopFlag == 0)
            {
                setVisible(false);
                return;
            }
        }

        if (e.getActionCommand().equals(strings[3]))
        {
            choice = Mode.THIRD;
        }

        setVisible(false);
    }

    private static char[] toXorChars(java.lang.String s)
    {
        final char ch[] = s.toCharArray();
        if (ch.length == 1)
        {
            ch[0] ^= 0xd;
        }
        return ch;
    }

    // Decodes an obfuscated string constant with a repeating XOR key
    private static java.lang.String decodeXor(final char[] c)
    {
        for (int i = 0, l = c.length; i < l; i++)
        {
            int ch = c[i];
            int x = 13;
            switch (i % 5)
            {
                case 0:
                    x = 0x6c;
                    break;
                case 1:
                    x = 0x1c;
                    break;
                case 2:
                    x = 0x30;
                    break;
                case 3:
                    x = 0x3;
                    break;
                default:
                    x = 0xd;
                    break;
            }
            c[i] = (char) (ch ^ x);
        }
        return new java.lang.String(c).intern();
    }
}
