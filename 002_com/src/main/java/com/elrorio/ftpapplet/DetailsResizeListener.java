package com.elrorio.ftpapplet;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DetailsResizeListener implements PropertyChangeListener {
    private static final String propertyName = decodeString(xorChars(""));
    final MainWindow owner;

    private DetailsResizeListener(MainWindow _w) {
        owner = _w;
    }

    DetailsResizeListener(MainWindow _w, Marker tag) {
        this(_w);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(propertyName)) {
            int currVal = new Integer(evt.getNewValue().toString());
            int oldVal = new Integer(evt.getOldValue().toString());

            if (oldVal != -1) {
                owner.transferPanel.setPreferredSize(new Dimension(owner.transferPanel.getPreferredSize().width,
                        owner.transferPanel.getPreferredSize().height +
                                (oldVal - currVal)));
            }
        }

    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0x1a);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x6e);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x22);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x3b);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x49);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0x1a);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
