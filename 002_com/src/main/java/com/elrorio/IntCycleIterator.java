/*
 * Extends IntArrayReader with a count of size() calls and an optional wrap-around. In circular
 * mode it passes (offset, array.length) to the superclass, otherwise (0, offset). hasMore compares
 * that call count, not the position, with the inherited length.
 */
package com.elrorio;

public class IntCycleIterator extends IntArrayReader {
    private final boolean circular;
    private int index;

    /**
     * Filled once at class load by running each literal through toXorChars and then decodeXor;
     * toString uses both entries.
     */
    private static final String[] strings = new String[]{
            decodeXor(toXorChars("")),
            decodeXor(toXorChars(""))
    };

    public IntCycleIterator(final int[] array, final int offset, final boolean circular) {
        super(array, circular ? offset : 0, circular ? array.length : offset);
        this.circular = circular;
    }

    @Override
    public boolean hasMore() {
        return index < length;
    }

    @Override
    public int size() {
        // The superclass result is read before the count and wrap change anything, so the value
        // returned comes from the position as it was before any wrap.
        int next = super.size();
        index++;
        wrapIfCircular();
        return next;
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
    }

    @Override
    public String toString() {
        return strings[1] + circular + strings[0] + index + '}';
    }

    //Helpers

    private void wrapIfCircular() {
        // In circular mode, running past the last element sends the next read back to index 0.
        if (position >= data.length && circular) {
            position = 0;
        }
    }

    private static char[] toXorChars(final String value) {
        char[] chars = value.toCharArray();

        if (chars.length == 1) {

            chars[0] = (char) (chars[0] ^ '<');
        }

        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5, then interns the result.
     */
    private static String decodeXor(final char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) (chars[i] ^ switch (i % 5) {
                case 1 -> 'o';
                case 2 -> 'Y';
                case 3 -> 'M';
                case 0 -> 'P';
                default -> '<';
            });
        }

        return new String(chars).intern();
    }
}
