package com.elrorio.ftpapplet;

import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioOption
        extends JRadioButton
        implements Actionable {
    private static final String labelText = decodeString(xorChars(""));
    private FtpAppletController context;

    public RadioOption(ItemListener _l, FtpAppletController _context, ButtonGroup _g) {
        super(_context.localize(labelText), false);
        addItemListener(_l);
        context = _context;
        context.registerOption(this);
        context.setButtonGroup(_g);
        setBackground(_context.getBackgroundColor());
        setForeground(_context.getAccentColor());
    }

    @Override
    public void execute() {
        context.resumeTransfer();
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0x43);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0xb);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x22);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x1e);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x51);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0x43);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
