/*
 * Mutable holder for one entry's name, path, type flags, size, modification date, visibility,
 * readability, deletion flag and permissions. The constructors funnel into the nine-argument one,
 * with deleted defaulting to false. Several accessors are aliases over the same fields: isLink and
 * setLink use symlink, getDate and setDate use modified, and getFilename uses name. Two shared
 * predicates are built in the static block. toString labels come from encodedStrings, computed at
 * class load.
 */
package com.elrorio.filetransfer;

import java.util.Date;

public class RemoteEntry {
    /**
     * Both predicates are assigned in the static block, which runs after encodedStrings has been
     * filled because static initialisers run in textual order.
     */
    public static final EntryPredicate ASCII_TYPE;

    public static final EntryPredicate BINARY_TYPE;

    /**
     * name and directory have package access, so classes in this package can read or change them
     * without the accessors.
     */
    String name;
    private String path;
    boolean directory;
    private boolean symlink;
    private long size;
    /**
     * The Date reference passed in is stored and returned as is, so changing that Date object
     * later also changes this entry.
     */
    private Date modified;
    private boolean hidden;
    private boolean readable;
    private boolean deleted;

    private static final String[] encodedStrings = {xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")),
            xorDecode(xorToChars("")), xorDecode(xorToChars(""))};

    static {
        ASCII_TYPE = new NotDirectoryPredicate();
        BINARY_TYPE = new DirectoryPredicate();
    }

    /**
     * For callers without a deletion flag; delegates with deleted set to false.
     */
    public RemoteEntry(String name, String path, boolean directory, boolean symlink, long size, Date modified, boolean hidden, boolean readable) {
        this(name, path, directory, symlink, size, modified, hidden, readable, false);
    }

    /**
     * Stores every value without validation; name, path and modified may be null.
     */
    public RemoteEntry(String name, String path, boolean directory, boolean symlink, long size, Date modified, boolean hidden, boolean readable, boolean deleted) {
        this.name = name;
        this.path = path;
        this.directory = directory;
        this.symlink = symlink;
        this.size = size;
        this.modified = modified;
        this.hidden = hidden;
        this.readable = readable;
        this.deleted = deleted;
    }

    /**
     * Yields an empty entry with null name, path and date and size 0. It is neither a directory
     * nor a symlink, is not deleted, and is marked hidden and readable.
     */
    public RemoteEntry() {
        this(null, null, false, false, 0L, null, true, true, false);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public boolean isSymlink() {
        return symlink;
    }

    public void setSymlink(boolean symlink) {
        this.symlink = symlink;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    public boolean hasName() {
        return name.startsWith("");
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * No constructor sets permissions, so it stays null until setPermissions is called.
     */
    private String permissions;

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    /**
     * Alias of isSymlink; both read the same field.
     */
    public boolean isLink() {
        return isSymlink();
    }

    public void setLink(boolean link) {
        setSymlink(link);
    }

    /**
     * Alias of getModified, returning the same Date reference.
     */
    public Date getDate() {
        return getModified();
    }

    public void setDate(Date date) {
        setModified(date);
    }

    public String getFilename() {
        return getName();
    }

    /**
     * name and path are followed by a closing quote, and labels come from encodedStrings in a
     * fixed order; permissions is not part of the text.
     */
    @Override
    public String toString() {
        return encodedStrings[3] + name + '\'' +
                encodedStrings[6] + path + '\'' +
                encodedStrings[2] + directory +
                encodedStrings[1] + symlink +
                encodedStrings[5] + size +
                encodedStrings[7] + modified +
                encodedStrings[0] + hidden +
                encodedStrings[8] + readable +
                encodedStrings[4] + deleted +
                '}';
    }

    /**
     * Converts to a character array, XOR-ing a lone character.
     */
    private static char[] xorToChars(final String str) {
        // Only a one-character input is altered here; other lengths pass through unchanged.
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        // Each character is XORed with one of five keys picked by its position modulo 5, so the
        // key cycle repeats every five characters.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
