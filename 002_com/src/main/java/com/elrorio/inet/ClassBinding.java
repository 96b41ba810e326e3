package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Preconditions;

public class ClassBinding
{

    public ClassBinding(int index, Class type, Codec<Settings> codec)
    {
        this.index = index;

        Preconditions.checkNotNull(type);
        this.type = type;
        Preconditions.checkNotNull(codec);
        this.codec = codec;
    }

    @Override
    public String toString()
    {
        return strings[1] + index + strings[0] + type + strings[2] + codec + '}';
    }

    /**
     * Class type
     */
    public final Class type;

    public final int index;

    /**
     * Class codec
     */
    public final Codec<Settings> codec;

    private static final String[] strings = {

            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
    };

    private static char[] toXorChars(final String input) {
        final char[] array = input.toCharArray();
        if (array.length == 1) {
            array[0] = (char) (array[0] ^ 0x1C);
        }
        return array;
    }

    private static String decode(final char[] input) {
        for (int i = 0; input.length > i; i++) {
            int key;

            switch (i % 5) {
                case 0: {
                    key = 66;
                    break;
                }
                case 1: {
                    key = 34;
                    break;
                }
                case 2: {
                    key = 11;
                    break;
                }
                case 3: {
                    key = 18;
                    break;
                }
                default: {
                    key = 28;
                    break;
                }
            }

            input[i] = (char) (input[i] ^ key);
        }

        return new String(input).intern();
    }

}
