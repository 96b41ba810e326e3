package com.elrorio;

public class UnixFileEntry {

    public final char type;
    public final PosixFilePermissions permissions;
    public final int links;
    public final String owner;
    public final String group;
    public final long size;
    public final long modified;
    public final String name;

    public static UnixFileEntry fromFile(FileInfo file) {
        return new UnixFileEntry(
            file.isDirectory() ? UnixFileType.DIRECTORY : UnixFileType.REGULAR,
            PosixFilePermissions.permissionsOf(file),
            1,
            file.getOwner().isEmpty() ? labels[0] : file.getOwner(),
            file.getGroup().isEmpty() ? labels[1] : file.getGroup(),
            file.getSize(),
            file.getLastModified(),
            file.getName()
        );
    }

    public UnixFileEntry(char type, PosixFilePermissions permissions, int links, String owner, String group, long size, long modified, String name) {

        this.type = type;

        Preconditions.requireNonNull(permissions);
        this.permissions = permissions;

        this.links = links;

        Preconditions.requireNonNull((Object) owner);
        this.owner = owner;

        Preconditions.requireNonNull((Object) group);
        this.group = group;

        this.size = size;

        this.modified = modified;

        Preconditions.requireNonNull((Object) name);
        this.name = name;
    }

    public UnixFileEntry(UnixFileType type, PosixFilePermissions permissions, int links, String owner, String group, long size, long modified, String name) {
        this(type.lsCode, permissions, links, owner, group, size, modified, name);
    }

    public boolean isDirectory() {
        return UnixFileType.isDirectory(type);
    }

    @Override
    public String toString() {
        return new StringBuilder()
            .append(labels[8])
            .append(type)
            .append(labels[5])
            .append(permissions)
            .append(labels[3])
            .append(links)
            .append(labels[9])
            .append(owner)
            .append('\'')
            .append(labels[2])
            .append(group)
            .append('\'')
            .append(labels[7])
            .append(size)
            .append(labels[6])
            .append(modified)
            .append(labels[4])
            .append(name)
            .append('\'')
            .append('}')
            .toString();
    }

    private static final String[] labels;
    static {
        labels = new String[]{
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
        };
    }

    private static char[] toChars(String result) {
        char[] chars = result.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 93;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int c;
            switch (i % 5) {
                case 0:
                    c = 12;
                    break;
                case 1:
                    c = 17;
                    break;
                case 2:
                    c = 92;
                    break;
                case 3:
                    c = 56;
                    break;
                default:
                    c = 93;
                    break;
            }
            chars[i] ^= c;
        }
        return (new String(chars)).intern();
    }
}
