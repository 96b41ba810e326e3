/*
 * Runs on its own thread to build a modal PromptDialog for the host panel, centre it with
 * FtpAppletPanel.centerWindow and show it, so the blocking show call does not hold up the thread
 * that started it.
 */
package com.elrorio.ftpapplet;

import java.awt.Dialog;

public class DialogThread extends Thread {
    String[] arguments;
    FtpAppletPanel host;

    public DialogThread(FtpAppletPanel ftpAppletPanel, String[] stringArray) {
        this.host = ftpAppletPanel;
        this.arguments = stringArray;
    }

    public void run() {
        DialogFrame dialogState = new DialogFrame();
        // The dialog text comes from host.getMessage, keyed by the string the static block builds.
        Dialog dialog = new PromptDialog(this.host, true, dialogState, this.host.getMessage(strings1));
        FtpAppletPanel.centerWindow(dialog);
        dialog.show();
    }

    private static String strings1;

    static {
        // Builds the message key at class load: each character is XORed with one of five keys
        // chosen by its position modulo 5, and the result is interned.
        char[] cArray = "".toCharArray();
        for (int i = 0; i < cArray.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 30;
                    break;
            }
            cArray[i] = (char) (cArray[i] ^ key);
        }
        strings1 = new String(cArray).intern();
    }
}
