package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

public class ErrorDialogs {
    private static final String[] messages;

    static {
        messages = new String[2];
        messages[0] = decodeString(xorChars(""));
        messages[1] = decodeString(xorChars(""));
    }

    public static void showError(FtpAppletController _ctx) {
        JOptionPane.showMessageDialog(_ctx.getContainer(),
                _ctx.localize(messages[0]),
                _ctx.localize(messages[1]),
                JOptionPane.WARNING_MESSAGE);

    }

    private ErrorDialogs() {
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0x25);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x1f);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x40);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x6e);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x6c);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0x25);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
