package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Preconditions;

public class TypeBinding {

    private static final String[] strings;

    public final int tag;
    public final Class valueClass;
    public final Codec<Message3> codec;

    public TypeBinding(int tag, Class valueClass, Codec<Message3> codec) {
        this.tag = tag;
        Preconditions.checkNotNull(valueClass);
        this.valueClass = valueClass;
        Preconditions.checkNotNull(codec);
        this.codec = codec;
    }

    @Override
    public String toString() {
        return strings[0] + tag + strings[1] + valueClass + strings[2] + codec + '}';
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 8;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 70;
                    break;
                case 1:
                    k = 93;
                    break;
                case 2:
                    k = 54;
                    break;
                case 3:
                    k = 13;
                    break;
                default:
                    k = 8;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        String[] ss = new String[3];
        ss[0] = xorDecode(toXorChars(""));
        ss[1] = xorDecode(toXorChars(""));
        ss[2] = xorDecode(toXorChars(""));
        strings = ss;
    }

}
