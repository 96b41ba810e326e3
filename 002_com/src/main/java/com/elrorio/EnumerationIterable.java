package com.elrorio;

import java.util.Enumeration;
import java.util.Iterator;

final class EnumerationIterable implements Iterable
{
    final Enumeration enumeration;

    EnumerationIterable(Enumeration enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public Iterator iterator() {
        return EnumerationIterator.of(enumeration);
    }
}
