package com.elrorio.inet;

import java.util.List;

import com.elrorio.Preconditions;

public class ListMessage extends Message3
{

    public ListMessage(List<FileEntry> list)
    {
        Preconditions.checkNotNull(list);
        entries = list;
    }

    @Override
    public String toString()
    {
        return strings + entries + '}';
    }

    public final List<FileEntry> entries;
    private static final String strings = decode(toXorChars(""));

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x6F);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 22;
                    break;
                }
                case 1: {
                    key = 124;
                    break;
                }
                case 2: {
                    key = 1;
                    break;
                }
                case 3: {
                    key = 102;
                    break;
                }
                default: {
                    key = 111;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
