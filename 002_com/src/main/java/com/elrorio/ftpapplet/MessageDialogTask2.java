package com.elrorio.ftpapplet;

import javax.swing.JOptionPane;

class MessageDialogTask2 implements Runnable {
    final BulkTransferTask task;
    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
    };

    MessageDialogTask2(BulkTransferTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        JOptionPane.showMessageDialog(task.session.getContainer(),
                task.session.getMessage(strings[1]),
                task.session.getMessage(strings[0]),
                JOptionPane.ERROR_MESSAGE);
    }
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 27;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 106; break;
                case 1: mask = 46; break;
                case 2: mask = 75; break;
                case 3: mask = 22; break;
                default: mask = 27; break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }
}
