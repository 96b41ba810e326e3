package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

public class FileEntry {

    private static final String[] strings;

    public final String name;

    /**
     * Entry type.
     */
    public final Kind kind;

    /**
     * If <code>true</code> this entry file/directory is readable.
     */
    public final boolean readable;

    /**
     * If <code>true</code> this entry file/directory is writable.
     */
    public final boolean writable;

    /**
     * Size of the file/directory.
     */
    public final long size;

    /**
     * Last modification time of the file/directory.
     */
    public final long lastModified;

    public FileEntry(String name, Kind kind, boolean readable, boolean writable, long size, long lastModified) {
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull(kind);
        this.kind = kind;
        this.readable = readable;
        this.writable = writable;
        this.size = size;
        this.lastModified = lastModified;
    }

    public boolean isDirectory() {
        return kind == Kind.DIRECTORY;
    }

    @Override
    public String toString() {
        boolean flag = Message3.flag;
        String string = strings[5] + name + '\'' + strings[0] + kind + strings[3] + readable + strings[4] + writable + strings[2] + size + strings[1] + lastModified + '}';
        if (flag) {
            int i = Message.counter;
            i = i + 1;
            Message.counter = i;
        }
        return string;
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 96;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 72;
                    break;
                case 1:
                    k = 120;
                    break;
                case 2:
                    k = 73;
                    break;
                case 3:
                    k = 87;
                    break;
                default:
                    k = 96;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        String[] ss = new String[6];
        ss[0] = xorDecode(toXorChars(""));
        ss[1] = xorDecode(toXorChars(""));
        ss[2] = xorDecode(toXorChars(""));
        ss[3] = xorDecode(toXorChars(""));
        ss[4] = xorDecode(toXorChars(""));
        ss[5] = xorDecode(toXorChars(""));
        strings = ss;
    }

}
