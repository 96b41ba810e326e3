package com.elrorio.ftpapplet;

public class DialogLauncherThread extends Thread {
    String[] args;
    FtpAppletController app;
    private static final String strings = xorDecode(toXorChars(""));

    public DialogLauncherThread(FtpAppletController app, String[] args) {
        this.app = app;
        this.args = args;
    }

    @Override
    public void run() {
        PromptModel appContext = new PromptModel();
        PromptDialog id = new PromptDialog(app, true, appContext, app
                .getMessage(strings));
        id.setVisible(true);
    }
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 100;
        }
        return chars;
    }

    private static String xorDecode(char[] chars) {
        int count = chars.length;

        for (int i = 0; i < count; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 90; break;
                case 1: mask = 117; break;
                case 2: mask = 5; break;
                case 3: mask = 111; break;
                default: mask = 100; break;
            }
            chars[i] ^= mask;
        }

        return new String(chars).intern();
    }
}
