package com.elrorio.ftpapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferMenuActionListener implements ActionListener {
    final TransferExecutor transferContextMenuController;
    final TransferPanel panel;
    private static final String[] strings;

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 95);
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
                    key = 18;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 95;
            }

            int keyValue = key;
            int mixed = current ^ keyValue;
            current = (char)mixed;
            target[index] = current;
            limit = length;
        }

        return (new String(buffer)).intern();
    }

    TransferMenuActionListener(TransferPanel panel, TransferExecutor controller) {
        this.panel = panel;
        this.transferContextMenuController = controller;
    }

    public void actionPerformed(ActionEvent event) {
        boolean enabled = TransferItem.enabled;
        String command;
        if ((command = event.getActionCommand()).equals(strings[3])) {
            this.transferContextMenuController.startTransfer();
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[7])) {
            this.transferContextMenuController.addSelectedTransfers();
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[6])) {
            this.transferContextMenuController.transferFiles(true);
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[0])) {
            this.transferContextMenuController.deleteItems(true);
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[5])) {
            this.transferContextMenuController.transferFiles(false);
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[2])) {
            this.transferContextMenuController.deleteItems(false);
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[4])) {
            this.transferContextMenuController.refreshItem();
            if (!enabled) {
                return;
            }
        }

        if (command.equals(strings[1])) {
            this.transferContextMenuController.removeSelected();
        }

    }

    static {
        strings = new String[]{
                decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
                , decode(toChars(""))
        };
    }
}
