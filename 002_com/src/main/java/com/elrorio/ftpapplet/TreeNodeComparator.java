package com.elrorio.ftpapplet;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class TreeNodeComparator
        implements Comparator {
    private static final String errorMessage = decodeString(xorChars(""));

    @Override
    public int compare(Object _node1, Object _node2) {
        if ((_node1 instanceof DefaultMutableTreeNode) && (_node2 instanceof DefaultMutableTreeNode)) {
            Object objs[] = new Object[2];
            objs[0] = ((DefaultMutableTreeNode) _node1).getUserObject();
            objs[1] = ((DefaultMutableTreeNode) _node2).getUserObject();
            String names[] = new String[objs.length];
            for (int i = 0; i < objs.length; i++) {
                names[i] = objs[i].toString();
            }

            return names[0].compareToIgnoreCase(names[1]);
        } else {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 2);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x73);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x3f);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x44);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x37);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 2);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
