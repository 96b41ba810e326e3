package com.elrorio.ftpapplet;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionListener implements ActionListener {

    final ClipboardPasswordField passwordField;

    private static final String[] STRINGS = {decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray(""))};

    private EditorActionListener(ClipboardPasswordField passwordField) {
        this.passwordField = passwordField;
    }

    private void copySelection() {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(this.passwordField.getSelectedText()), this.passwordField);
    }

    private void cutSelection() {
        ClipboardPasswordField selectedArea;
        if ((selectedArea = this.passwordField).getSelectedText() != null) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(selectedArea.getSelectedText()), selectedArea);
            selectedArea.setText(new String(selectedArea.getPassword()).replace(selectedArea.getSelectedText(), ""));
        }
    }

    private void pasteClipboard() {
        try {
            ClipboardPasswordField whereToPaste;
            final String dataFromClipboard = (whereToPaste = this.passwordField).getClipboardText();
            if (whereToPaste.getSelectedText() != null) {
                whereToPaste.setText(new String(whereToPaste.getPassword()).replace(whereToPaste.getSelectedText(), dataFromClipboard));
                if (FtpAppletController.controlFlag == 0) {
                    return;
                }
            }
            whereToPaste.setText(new String(whereToPaste.getPassword()) + dataFromClipboard);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int flag = FtpAppletController.controlFlag;
        if (e.getActionCommand().equals(STRINGS[2])) {
            this.copySelection();
            if (flag == 0) {
                return;
            }
        }
        if (e.getActionCommand().equals(STRINGS[0])) {
            this.cutSelection();
            if (flag == 0) {
                return;
            }
        }
        if (e.getActionCommand().equals(STRINGS[1])) {
            this.pasteClipboard();
        }
    }

    EditorActionListener(ClipboardPasswordField field, EmptyHolder3 emptyHolder3) {
        this(field);
    }

    private static char[] toCharArray(String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length != 1) {
            return charArray;
        }
        charArray[0] = (char) (charArray[0] ^ '9');
        return charArray;
    }

    private static String decode(char[] charArray) {
        final char[] array = charArray;
        for (int length = array.length, i = 0; length > i; ++i) {
            final int index = i;
            array[i] = (char) ((i % 5 != 0) ? ((i % 5 == 1) ? (array[index] ^ '_') : ((i % 5 == 2) ? (array[index] ^ 'R') : ((i % 5 == 3) ? (array[index] ^ '`') : (array[index] ^ '9')))) : ('\u001f' ^ array[index]));
        }
        return new String(array).intern();
    }
}
