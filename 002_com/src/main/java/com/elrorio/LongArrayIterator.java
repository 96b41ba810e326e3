/*
 * Steps through a window of a long array from offset for length elements, with position as the
 * cursor. remaining returns the element at position and advances it, and restart moves the cursor
 * back to offset. The array reference is kept, not copied, so later writes by the caller are seen,
 * and offset and length are not checked against its size.
 */
package com.elrorio;

public class LongArrayIterator implements Countdown {

    private static final String[] tokens = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * values[offset] through values[offset+length-1] form the window.
     */
    protected final long[] values;
    protected final int offset;
    protected final int length;
    protected int position;

    public LongArrayIterator(long[] values, int offset, int length) {
        this.values = values;
        this.offset = offset;
        this.length = length;
        position = this.offset;
    }

    public LongArrayIterator(long[] values) {
        this(values, 0, values.length);
    }

    @Override
    public boolean isExpired() {
        // True while position < offset+length, that is, while elements are left; with length 0 it
        // is false at once.
        return position < offset + length;
    }

    @Override
    public long remaining() {
        // Post-increment returns the current element, then advances; a call past the array's end
        // throws ArrayIndexOutOfBoundsException.
        return values[position++];
    }

    @Override
    public void restart() {
        position = offset;
    }

    /**
     * Shows the array through ArrayUtil.format together with offset, length and the cursor.
     */
    @Override public String toString() {
        return tokens[0] + ArrayUtil.format(values) +
               tokens[3] + offset + tokens[1] + length + tokens[2] + position + '}';
    }

    private static char[] decodeChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) result[0] ^= 92;
        return result;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) ((int) chars[i]
                    ^ (int) ((i%5 == 0)? 92: (i%5 == 1)? 47: (i%5 == 2)? 105: (i%5 == 3)? 42: 92));
        }
        return new String(chars).intern();
    }
}
