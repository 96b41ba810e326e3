package com.elrorio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CollectionIterator<T> implements Iterator<T> {

    private static final int BEFORE_START = -1;

    private List<T> items;
    private int position;
    private static final String[] STRINGS = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};

    public CollectionIterator(Collection<T> items) {
        this.items = items instanceof ArrayList
                ? (ArrayList<T>) items
                : new ArrayList<T>(items);
        position = BEFORE_START;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        Preconditions.checkRange(position, -1L, items.size(), STRINGS[2]);
        this.position = position;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
        return position == BEFORE_START && items.size() > 0 || position < items.size() - 1;
    }

    @Override
    public T next() {
        ensureHasNext();
        position++;
        return current();
    }

    public T current() {
        return items.get(position);
    }

    public void rewind() {
        setPosition(BEFORE_START);
    }

    @Override
    public String toString() {
        return STRINGS[1] + items + STRINGS[0] + position + '}'; //NON-NLS
    }

    private void ensureHasNext() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
    }

    // Unmasks an entry of the string table
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5d;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
