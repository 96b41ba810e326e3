package com.elrorio.ftpapplet;

import java.io.File;

class FileLoadTask implements Runnable {
    private static final String[] labels;
    final FileLoader owner;
    final File file;

    static {
        labels = new String[5];
        labels[0] = decodeString(xorChars(""));
        labels[1] = decodeString(xorChars(""));
        labels[2] = decodeString(xorChars(""));
        labels[3] = decodeString(xorChars(""));
        labels[4] = decodeString(xorChars(""));
    }

    FileLoadTask(FileLoader _l, File _f) {
        owner = _l;
        file = _f;
    }

    @Override
    public void run() {
        // files up to 20 MB are loaded, larger ones are only reported
        if (file.length() <= 20971520L) {
            owner.logArea.append(labels[4] + file.getPath() + labels[1] + System.getProperty(labels[2]));
            new FileLoadWorker(this).execute();
            if (!LoaderFlags.guard) {
                return;
            }
        }
        owner.logArea.append(labels[3] + file.getPath() + labels[0] + System.getProperty(labels[2]));
    }

    private static char[] xorChars(String _s) {
        char[] c = _s.toCharArray();
        if (c.length != 1) {
            return c;
        }
        c[0] = (char) (c[0] ^ 0xc);
        return c;
    }

    private static String decodeString(char[] _d) {
        int len = _d.length;
        char[] odata = _d;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    odata[i] = (char) (odata[i] ^ 0x47);
                    break;
                case 1:
                    odata[i] = (char) (odata[i] ^ 0x72);
                    break;
                case 2:
                    odata[i] = (char) (odata[i] ^ 0x48);
                    break;
                case 3:
                    odata[i] = (char) (odata[i] ^ 0x63);
                    break;
                default:
                    odata[i] = (char) (odata[i] ^ 0xc);
                    break;
            }
        }

        return new String(odata).intern();
    }
}
