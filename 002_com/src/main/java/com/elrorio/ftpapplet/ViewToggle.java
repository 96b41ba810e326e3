package com.elrorio.ftpapplet;

import javax.swing.JComponent;

public class ViewToggle extends ComponentBase {
    private static final String prefKey = decodeString(xorChars(""));

    public ViewToggle(FtpAppletController _context) {
        super(_context);
        boolean val = true;
        if (context.getSetting(prefKey) != null) {
            val = Boolean.valueOf(_context.getSetting(prefKey));
        }

        setImportEnabled(val);
    }

    @Override
    protected void handleImport(JComponent _toWrap) {
        context.applyLayout();
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 4);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x51);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x40);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x53);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x27);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 4);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
