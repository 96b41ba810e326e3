package com.elrorio.ftpapplet;

import cz.autel.dmi.HIGConstraints;
import cz.autel.dmi.HIGLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class FileListView extends JPanel
{
    private PathTextField content;

    static final byte[] emptyBytes = new byte[] {};

    private static final String iconPath = decodeXor(toXorChars(""));

    static final ImageIcon icon = new ImageIcon(FileListView.class.getResource(iconPath));

    public FileListView(PathTextField content, java.awt.Color color, FtpAppletController app)
    {
        this.content = content;
        initLayout(color);
        setBackground(app.getBackgroundColor());
    }

    public FileListView(PathTextField content, java.awt.Color color, FtpAppletController app, boolean isLocal)
    {
        this.content = content;
        initLayoutEnabled(color, isLocal);
        setBackground(app.getBackgroundColor());
    }

    private void initLayoutEnabled(java.awt.Color color, boolean isLocal)
    {
        ToolbarButton button = new ToolbarButton(content, icon, icon);
        button.setBackground(color);
        button.setEnabled(isLocal);

        HIGLayout higLayout = new HIGLayout(new int[] { 0, 5, 0 }, new int[] { 0 });
        HIGConstraints hc = new HIGConstraints();

        higLayout.setColumnWeight(1, 1);
        setLayout(higLayout);

        add(content, hc.rc(1, 1));
        add(button, hc.rc(1, 3));
    }

    private void initLayout(java.awt.Color color)
    {
        ToolbarButton button = new ToolbarButton(content, icon, icon);
        button.setBackground(color);

        HIGLayout higLayout = new HIGLayout(new int[] { 0, 5, 0 }, new int[] { 0 });
        HIGConstraints hc = new HIGConstraints();

        higLayout.setColumnWeight(1, 1);
        setLayout(higLayout);

        add(content, hc.rc(1, 1));
        add(button, hc.rc(1, 3));
    }

    private static char[] toXorChars(java.lang.String s)
    {
        final char ch[] = s.toCharArray();
        if (ch.length == 1)
        {
            ch[0] ^= 0x22;
        }
        return ch;
    }

    // Decodes an obfuscated string constant with a repeating XOR key
    private static java.lang.String decodeXor(final char[] c)
    {
        for (int i = 0, l = c.length; i < l; i++)
        {
            int ch = c[i];
            int x = 34;
            switch (i % 5)
            {
                case 0:

                    x = 0x2;

                    break;
                case 1:

                    x = 0x1e;

                    break;
                case 2:

                    x = 0x64;

                    break;
                case 3:

                    x = 0x7b;

                    break;
                default:

                    x = 0x22;

                    break;
            }
            c[i] = (char) (ch ^ x);
        }
        return new java.lang.String(c).intern();
    }
}
