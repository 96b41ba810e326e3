package com.elrorio.inet;

public class TransferEvent extends DispatchableEvent {

    private final String fileName;
    private final String path;
    private final String localPath;
    private final long bytesDone;
    private final long totalBytes;

    public TransferEvent(Object source, String fileName, String path, String localPath, long bytesDone, long totalBytes) {
        super(source);
        this.fileName = fileName;
        this.path = path;
        this.localPath = localPath;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getBytesDone() {
        return bytesDone;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public void dispatch(TransferListener listener) {
        if (listener != null) {
            listener.onEvent(this);
        }
    }

    @Override
    public String toString() {
        return messages[2] + fileName + messages[1] + bytesDone + messages[3] + totalBytes + messages[0] + path;
    }

    private static final String[] messages = {xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))};
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 72);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 5);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 68);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 113);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 58);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 72);
            }
        }

        return new String(chars).intern();
    }
}
