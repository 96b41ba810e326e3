/*
 * Holds a file type and nine read, write and execute flags for owner, group and other, in the
 * layout of a POSIX st_mode value. It can be built from a numeric mode or from a ten-character
 * listing string such as "drwxr-xr-x". toMode and toString convert it back to those two forms. The
 * type is stored as its masked numeric code, while the flags are stored as separate booleans.
 */
package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class FilePermissions {

    private static final char TYPE_PIPE_CHAR = 'p';
    public static final int TYPE_FIFO = 0x1000;
    private static final char TYPE_CHAR_DEVICE_CHAR = 'c';
    public static final int TYPE_CHAR_DEVICE = 0x2000;
    private static final char TYPE_DIRECTORY_CHAR = 'd';
    public static final int TYPE_DIRECTORY = 0x4000;
    private static final char TYPE_BLOCK_DEVICE_CHAR = 'b';
    public static final int TYPE_BLOCK_DEVICE = 0x6000;
    private static final char TYPE_REGULAR_CHAR = '-';
    public static final int TYPE_REGULAR = 0x8000;
    private static final char TYPE_SYMLINK_CHAR = 'l';
    public static final int TYPE_SYMLINK = 0xA000;
    private static final char TYPE_SOCKET_CHAR = 's';
    public static final int TYPE_SOCKET = 0xC000;
    private static final char TYPE_UNKNOWN_CHAR = ' ';
    public static final int TYPE_UNKNOWN = 0;
    /**
     * Selects the four file-type bits 0xF000 of a mode; the low nine bits hold the three
     * permission triples.
     */
    private static final int TYPE_MASK = 0xf000;

    /**
     * Keeps the three bits of one triple after shifting; within a triple, 4 is read, 2 is write
     * and 1 is execute.
     */
    private static final int PERM_MASK = 0x07;
    private static final char READ_CHAR = 'r';
    private static final int READ_BIT = 4;
    private static final char WRITE_CHAR = 'w';
    private static final int WRITE_BIT = 2;
    private static final int EXEC_BIT = 1;
    private static final char EXEC_CHAR = 'x';
    private static final char NO_PERM_CHAR = '-';

    /**
     * One of the TYPE_ codes, or whatever other value was masked from a mode; toString prints ' '
     * for codes not listed.
     */
    private final int type;
    private final boolean ownerRead;
    private final boolean ownerWrite;
    private final boolean ownerExecute;
    private final boolean groupRead;
    private final boolean groupWrite;
    private final boolean groupExecute;
    private final boolean otherRead;
    private final boolean otherWrite;
    private final boolean otherExecute;

    public FilePermissions(
            int type,
            boolean ownerRead,
            boolean ownerWrite,
            boolean ownerExecute,
            boolean groupRead,
            boolean groupWrite,
            boolean groupExecute,
            boolean otherRead,
            boolean otherWrite,
            boolean otherExecute
    ) {
        this.type = type;
        this.ownerRead = ownerRead;
        this.ownerWrite = ownerWrite;
        this.ownerExecute = ownerExecute;
        this.groupRead = groupRead;
        this.groupWrite = groupWrite;
        this.groupExecute = groupExecute;
        this.otherRead = otherRead;
        this.otherWrite = otherWrite;
        this.otherExecute = otherExecute;
    }

    /**
     * Example: mode 040755 (0x41ED) gives type 0x4000. The owner bits shifted by 6 are 7 (read,
     * write, execute), and the group and other bits are 5 (read and execute). toString prints this
     * as "drwxr-xr-x". Bits 0x0E00 are read by none of these masks, so toMode does not return
     * them.
     */
    public FilePermissions(int mode) {
        int counter = Preconditions.counter;
        type = mode & TYPE_MASK;
        ownerRead = (((mode >>> 6) & PERM_MASK) & READ_BIT) != 0;
        ownerWrite = (((mode >>> 6) & PERM_MASK) & WRITE_BIT) != 0;
        ownerExecute = (((mode >>> 6) & PERM_MASK) & EXEC_BIT) != 0;
        groupRead = (((mode >>> 3) & PERM_MASK) & READ_BIT) != 0;
        groupWrite = (((mode >>> 3) & PERM_MASK) & WRITE_BIT) != 0;
        groupExecute = (((mode >>> 3) & PERM_MASK) & EXEC_BIT) != 0;
        otherRead = ((mode & PERM_MASK) & READ_BIT) != 0;
        otherWrite = ((mode & PERM_MASK) & WRITE_BIT) != 0;
        otherExecute = ((mode & PERM_MASK) & EXEC_BIT) != 0;
        if (counter != 0) {
            Message.tally++;
        }
    }

    /**
     * The string must have at least ten characters, or charAt throws
     * StringIndexOutOfBoundsException. Each position is compared with one exact letter, so any
     * other character there, such as 's' in an execute slot, sets that flag false. An unlisted
     * first character gives TYPE_UNKNOWN.
     */
    public FilePermissions(String symbolicMode) {
        type = typeFromChar(symbolicMode.charAt(0));
        ownerRead = symbolicMode.charAt(1) == READ_CHAR;
        ownerWrite = symbolicMode.charAt(2) == WRITE_CHAR;
        ownerExecute = symbolicMode.charAt(3) == EXEC_CHAR;
        groupRead = symbolicMode.charAt(4) == READ_CHAR;
        groupWrite = symbolicMode.charAt(5) == WRITE_CHAR;
        groupExecute = symbolicMode.charAt(6) == EXEC_CHAR;
        otherRead = symbolicMode.charAt(7) == READ_CHAR;
        otherWrite = symbolicMode.charAt(8) == WRITE_CHAR;
        otherExecute = symbolicMode.charAt(9) == EXEC_CHAR;
    }

    public int getType() {
        return type;
    }

    public boolean isOwnerRead() {
        return ownerRead;
    }

    public boolean isOwnerWrite() {
        return ownerWrite;
    }

    public boolean isOwnerExecute() {
        return ownerExecute;
    }

    public boolean isGroupRead() {
        return groupRead;
    }

    public boolean isGroupWrite() {
        return groupWrite;
    }

    public boolean isGroupExecute() {
        return groupExecute;
    }

    public boolean isOtherRead() {
        return otherRead;
    }

    public boolean isOtherWrite() {
        return otherWrite;
    }

    public boolean isOtherExecute() {
        return otherExecute;
    }

    /**
     * Each octal constant is the bit the mode constructor reads for that flag. So new
     * FilePermissions(m).toMode() equals m with bits 0x0E00 and any bits above 0xFFFF cleared.
     */
    public int toMode() {
        return type
                | (ownerRead ? 0400 : 0)
                | (ownerWrite ? 0200 : 0)
                | (ownerExecute ? 0100 : 0)
                | (groupRead ? 0040 : 0)
                | (groupWrite ? 0020 : 0)
                | (groupExecute ? 0010 : 0)
                | (otherRead ? 0004 : 0)
                | (otherWrite ? 0002 : 0)
                | (otherExecute ? 0001 : 0);
    }

    @Override
    public String toString() {
        // Starts with the type letter, then appends the owner, group and other triples in that
        // order, using '-' for each absent flag, for ten characters in all.
        StringBuffer sb = new StringBuffer(String.valueOf(typeToChar(type)));
        sb.append(ownerRead ? READ_CHAR : NO_PERM_CHAR)
                .append(ownerWrite ? WRITE_CHAR : NO_PERM_CHAR)
                .append(ownerExecute ? EXEC_CHAR : NO_PERM_CHAR)
                .append(groupRead ? READ_CHAR : NO_PERM_CHAR)
                .append(groupWrite ? WRITE_CHAR : NO_PERM_CHAR)
                .append(groupExecute ? EXEC_CHAR : NO_PERM_CHAR)
                .append(otherRead ? READ_CHAR : NO_PERM_CHAR)
                .append(otherWrite ? WRITE_CHAR : NO_PERM_CHAR)
                .append(otherExecute ? EXEC_CHAR : NO_PERM_CHAR);
        return sb.toString();
    }

    /**
     * Inverse of typeToChar for the seven listed types.
     */
    private int typeFromChar(char c) {
        switch(c) {
            case TYPE_PIPE_CHAR: return TYPE_FIFO;
            case TYPE_CHAR_DEVICE_CHAR: return TYPE_CHAR_DEVICE;
            case TYPE_DIRECTORY_CHAR: return TYPE_DIRECTORY;
            case TYPE_BLOCK_DEVICE_CHAR: return TYPE_BLOCK_DEVICE;
            case TYPE_REGULAR_CHAR: return TYPE_REGULAR;
            case TYPE_SYMLINK_CHAR: return TYPE_SYMLINK;
            case TYPE_SOCKET_CHAR: return TYPE_SOCKET;
            default: return TYPE_UNKNOWN;
        }
    }

    /**
     * A type whose code is outside the list, such as 0xE000 taken from a mode, maps to ' '.
     */
    private char typeToChar(int type) {
        switch(type) {
            case TYPE_FIFO: return TYPE_PIPE_CHAR;
            case TYPE_CHAR_DEVICE: return TYPE_CHAR_DEVICE_CHAR;
            case TYPE_DIRECTORY: return TYPE_DIRECTORY_CHAR;
            case TYPE_BLOCK_DEVICE: return TYPE_BLOCK_DEVICE_CHAR;
            case TYPE_REGULAR: return TYPE_REGULAR_CHAR;
            case TYPE_SYMLINK: return TYPE_SYMLINK_CHAR;
            case TYPE_SOCKET: return TYPE_SOCKET_CHAR;
            default: return TYPE_UNKNOWN_CHAR;
        }
    }

}
