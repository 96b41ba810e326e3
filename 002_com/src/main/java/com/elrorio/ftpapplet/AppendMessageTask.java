package com.elrorio.ftpapplet;

class AppendMessageTask implements Runnable {

    final String message;
    final FileLoader loader;

    AppendMessageTask(FileLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.logArea.append(message + System.getProperty(encodedStrings));
    }

    private static final String encodedStrings = fromXorChars(
            toXorChars(""));

    private static char[] toXorChars(String text) {
        char[] clear = text.toCharArray();
        if (clear.length == 1)
            clear[0] ^= 0x68;
        return clear;
    }

    // decodes the XOR-masked string constant
    private static String fromXorChars(char[] crypt) {
        for (int i = 0, n = crypt.length; i < n; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 13; break;
                case 1: key = 49; break;
                case 2: key = 67; break;
                case 3: key = 87; break;
                default: key = 104; break;
            }
            crypt[i] ^= key;
        }
        return new String(crypt).intern();
    }
}
