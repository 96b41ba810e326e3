package com.elrorio.inet;

import com.elrorio.Preconditions;
import com.elrorio.PublicApi;

@PublicApi
public class PathInfo
{

    public final String path;
    public final String name;
    public final PathType type;
    public final long size;
    public final long lastModificationDate;

    public PathInfo(String path, String name, PathType type, long size, long lastModificationDate)
    {
        Preconditions.checkNotNull((Object) path);
        this.path = path;
        Preconditions.checkNotNull((Object) name);
        this.name = name;
        Preconditions.checkNotNull(type);
        this.type = type;
        this.size = size;
        this.lastModificationDate = lastModificationDate;
    }

    public PathInfo()
    {
        this("", "", PathType.FILE, 0L, 0L);
    }

    public boolean directory()
    {
        return type == PathType.DIRECTORY;
    }

    @Override
    public String toString()
    {
        return strings[1] + path + '\'' +
                strings[0] + name + '\'' +
                strings[4] + type +
                strings[3] + size +
                strings[2] + lastModificationDate +
                '}';
    }

    private static final String[] strings;

    static {
        strings = new String[]{
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars(""))
        };
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'P');
        }

        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decryptedChars = chars;
        for (int i = 0, length = decryptedChars.length; i < length; i++) {
            char currentChar = decryptedChars[i];

            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 30;
                    break;
                case 1:
                    xorKey = 111;
                    break;
                case 2:
                    xorKey = 12;
                    break;
                case 3:
                    xorKey = 83;
                    break;
                default:
                    xorKey = 'P';
                    break;
            }

            decryptedChars[i] = (char) (currentChar ^ xorKey);
        }

        return new String(decryptedChars).intern();
    }
}
