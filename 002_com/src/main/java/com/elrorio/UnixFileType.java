package com.elrorio;

/**
 * The type of a file as held in the top four bits of a POSIX file mode, with the character
 * that stands for it at the start of an <code>ls -l</code> line.
 */
public enum UnixFileType {

    FIFO(FilePermissions.TYPE_FIFO, 'p'),
    CHAR_DEVICE(FilePermissions.TYPE_CHAR_DEVICE, 'c'),
    DIRECTORY(FilePermissions.TYPE_DIRECTORY, 'd'),
    BLOCK_DEVICE(FilePermissions.TYPE_BLOCK_DEVICE, 'b'),
    REGULAR(FilePermissions.TYPE_REGULAR, '-'),
    SYMLINK(FilePermissions.TYPE_SYMLINK, 'l'),
    SOCKET(FilePermissions.TYPE_SOCKET, 's'),
    UNKNOWN(FilePermissions.TYPE_UNKNOWN, ' ');

    private static final int TYPE_MASK = 0xf000;

    private final int modeBits;
    public final char lsCode;

    UnixFileType(int modeBits, char lsCode) {
        this.modeBits = modeBits;
        this.lsCode = lsCode;
    }

    /**
     * The type of the given file mode; {@link #UNKNOWN} if its type bits match no type.
     */
    public static UnixFileType parse(int mode) {
        int bits = mode & TYPE_MASK;
        for (UnixFileType type : values()) {
            if (type.modeBits == bits) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The given mode with its type bits set to this type.
     */
    public int format(int mode) {
        return (mode & ~TYPE_MASK) | modeBits;
    }

    public static boolean isDirectory(char lsCode) {
        return lsCode == DIRECTORY.lsCode;
    }
}
