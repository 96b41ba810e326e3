package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class TreeNodeRenderer extends DefaultTreeCellRenderer {
    final DirectoryChooserDialog dialog;
    private static final String[] strings;

    TreeNodeRenderer(DirectoryChooserDialog dialog) {
        this.dialog = dialog;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (this.isOpenNode(value)) {
            this.setIcon(new ImageIcon(DirectoryChooserDialog.class.getResource(strings[1])));
            if (FtpAppletController.flowControl == 0) {
                return this;
            }
        }

        this.setIcon(new ImageIcon(DirectoryChooserDialog.class.getResource(strings[0])));
        return this;
    }

    private boolean isOpenNode(Object value) {
        FileTreeNode node = (FileTreeNode)value;
        return node.getMarked();
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 100);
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
                    key = 4;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 100;
            }

            int keyValue = key;
            int mixed = current ^ keyValue;
            current = (char)mixed;
            target[index] = current;
            limit = length;
        }

        return (new String(buffer)).intern();
    }

    static {
        strings = new String[]{
                decode(toChars(""))
                , decode(toChars(""))
        };
    }
}
