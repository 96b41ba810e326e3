/*
 * Immutable event that records a remote directory, a remote name, a remote type and an error code
 * for a connection. It reaches only listeners that implement TransferFailureListener, through
 * onTransferFailure. Every other listener passed to accept receives nothing.
 */
package com.elrorio.filetransfer;

public class FileInfoEvent extends FileTransferEvent
{

    private final String remoteDirectory;
    private final String remoteName;
    private final String remoteType;
    /**
     * Stored as an int, but getErrorCode returns it widened to long.
     */
    private final int    errorCode;

    private static final String[] stringTable = {
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars("")),
        decode(toChars(""))
    };

    public FileInfoEvent(FileTransfer conn,
                                        String         remoteDirectory,
                                        String         remoteName,
                                        String         remoteType,
                                        int            errorCode){
        super(conn);
        this.remoteDirectory = remoteDirectory;
        this.remoteName      = remoteName;
        this.remoteType      = remoteType;
        this.errorCode       = errorCode;
    }

    public String getRemoteDirectory() {
        return remoteDirectory;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteType() {
        return remoteType;
    }

    /**
     * The int field is widened to long, so the value is unchanged.
     */
    public long getErrorCode() {
        return errorCode;
    }

    @Override
    public void accept(FileTransferListener listener) {
        // The event is dropped silently for listeners without the failure interface.
        if (listener instanceof TransferFailureListener) {
            ((TransferFailureListener)listener).onTransferFailure(this);
        }
    }

    @Override
    public String toString() {
        // Joins string-table pieces with the field values and quotes the three strings with a
        // trailing apostrophe each.
        return stringTable[2] + remoteDirectory + '\'' +
            stringTable[1] + remoteName + '\'' +
            stringTable[3] + remoteType + '\'' +
            stringTable[0] + errorCode +
            '}';
    }

    // Prepares a masked string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Only one-character input gets this extra mask. Its single char is then XORed twice, here
        // and again in decode.
        if (chars.length == 1) {
            chars[0] ^= 0x7e;
        }
        return chars;
    }

    // Unmasks a string constant with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on the position modulo 5, so positions 0, 5 and 10 share the first
            // case, and so on.
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }
}
