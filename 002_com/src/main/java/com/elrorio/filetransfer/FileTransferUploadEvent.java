package com.elrorio.filetransfer;

public class FileTransferUploadEvent extends FileTransferEvent {

    private final String filename;
    private final String path;
    private final String localPath;
    private final long size;
    private final long time;
    private final String as2MessageId;

    public FileTransferUploadEvent(FileTransfer source, String filename, String path, String localPath, long size, long time, String as2MessageId) {
        super(source);
        this.filename = filename;
        this.path = path;
        this.localPath = localPath;
        this.size = size;
        this.time = time;
        this.as2MessageId = as2MessageId;
    }

    public FileTransferUploadEvent(FileTransfer source, String filename, String path, String localPath, long size, long time) {
        this(source, filename, path, localPath, size, time, null);
    }

    public String getFilename() {
        return filename;
    }

    public String getPath() {
        return path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public String getAs2MessageId() {
        return as2MessageId;
    }

    @Override
    public void accept(FileTransferListener listener) {
        listener.upload(this);
    }

    @Override
    public String toString() {
        return labels[2] + filename+
                '\'' + labels[4] + path +
                '\'' + labels[0] + localPath +
                '\'' + labels[5] + size +
                labels[3] + time +
                labels[1] + as2MessageId +
                '}';
    }

    private static final String[] labels = new String[]{
            decode(chars("")),
            decode(chars("")),
            decode(chars("")),
            decode(chars("")),
            decode(chars("")),
            decode(chars(""))
    };

    private static char[] chars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 9;
        }
        return cs;
    }

    // Decodes an encoded label by XOR with a repeating five-value key.
    private static String decode(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 9;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
