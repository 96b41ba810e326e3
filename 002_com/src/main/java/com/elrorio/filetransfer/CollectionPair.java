package com.elrorio.filetransfer;

import java.util.Collection;

class CollectionPair<T> {

    public final Collection<T> first;

    public final Collection<T> second;

    private static final String[] STRINGS = {decode(toCharArray("")),
            decode(toCharArray(""))};

    private CollectionPair(Collection<T> first, Collection<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return STRINGS[1] + this.first + STRINGS[0] + this.second + '}';
    }

    CollectionPair(Collection collection, Collection collection1, SyntheticTag syntheticAccessFlag) {
        this(collection, collection1);
    }

    private static char[] toCharArray(String string) {
        final char[] charArray = string.toCharArray();
        if (charArray.length != 1) {
            return charArray;
        }
        charArray[0] = (char) (charArray[0] ^ 76);
        return charArray;
    }

    private static String decode(char[] charArray) {
        final char[] array = charArray;
        for (int length = array.length, i = 0; length > i; ++i) {
            final int index = i;
            array[i] = (char) ((i % 5 != 0) ? ((i % 5 == 1) ? ('D' ^ array[index]) : ((i % 5 == 2) ? ('g' ^ array[index]) : ((i % 5 == 3) ? ('*' ^ array[index]) : (array[index] ^ 'L')))) : ('d' ^ array[index]));
        }
        return new String(array).intern();
    }
}
