/*
 * Walks an array from front to back as an Iterator over the array it was given, and refuses
 * removal with an exception whose message is built once when the class loads.
 */
package com.elrorio;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayAdapter<T> implements Iterator<T> {
    private final T[] items;
    private int index;

    private static final String removeErrorMessage;

    public static <T> Iterator<T> iterator(T[] items) {
        return new ArrayAdapter<>(items);
    }

    public ArrayAdapter(T[] items) {
        this.items = items;
        // Starts before the first slot so next can pre-increment; for a three-item array hasNext
        // holds at -1, 0 and 1, yielding items 0, 1 and 2.
        this.index = -1;
    }

    @Override
    public boolean hasNext() {
        return (index < items.length - 1);
    }

    @Override
    public T next() {
        if (hasNext())
            return items[++index];
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(removeErrorMessage);
    }

    static {
        // Builds the removal message by passing a literal through toCharArray and then
        // decodeString.
        removeErrorMessage = decodeString(toCharArray(""));
    }

    private static char[] toCharArray(String from) {
        char[] chars = from.toCharArray();
        // Only a one-character input gets this extra XOR with 0x5C.
        if (chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x5C);
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            char key;
            // Each character is XORed with a key chosen by its index modulo 5, so indexes 0 and 5
            // share a key.
            switch (i % 5) {
                case 0:
                    key = '\r';
                    break;
                case 1:
                    key = 'D';
                    break;
                case 2:
                    key = 'i';
                    break;
                case 3:
                    key = 'F';
                    break;
                default:
                    key = '\\';
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return (new String(chars)).intern();
    }
}
