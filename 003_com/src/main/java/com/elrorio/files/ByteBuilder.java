package com.elrorio.files;

import java.io.UnsupportedEncodingException;

/**
 * Use this StringBuilder-like class to manipulate and convert a buffer of bytes to a string.
 */
public class ByteBuilder {
    private static int defaultCapacity = 8096;
    private byte[] buffer;
    private int count;

    /**
     * Creates a new ByteBuilder object using the default initial capacity as specified in <code>defaultCapacity</code>.
     *
     * @see #defaultCapacity
     */
    public ByteBuilder() {
        this(defaultCapacity);
    }

    /**
     * Creates a new ByteBuilder object using the specified initial capacity. Sets <code>defaultCapacity</code> to the
     * specified value.
     *
     * @param capacity the initial capacity of this ByteBuilder
     * @see #defaultCapacity
     */
    public ByteBuilder(int capacity) {
        defaultCapacity = capacity;
        buffer = new byte[capacity];
    }

    /**
     * Creates a new ByteBuilder object from an existing byte array.
     *
     * @param bytes the array of bytes to construct the array from
     */
    public ByteBuilder(byte[] bytes) {
        buffer = bytes;
        count += bytes.length;
    }

    /**
     * Adds a ByteBuilder object to the current ByteBuilder.
     *
     * @param bb the ByteBuilder to add
     */
    public void append(ByteBuilder bb) {
        append(bb.toByteArray());
    }

    /**
     * Adds a range of bytes from an array to the buffer.
     *
     * @param bytes the array of bytes to use
     * @param off   the offset to start from
     * @param len   the length of bytes to add
     */
    public void append(byte[] bytes, int off, int len) {
        if (bytes != null) {
            ensureCapacity(count + len);

            for (int i = 0; i < len; i++) {
                buffer[count++] = bytes[off + i];
            }
        }
    }

    /**
     * Adds an array of bytes to the current ByteBuilder.
     *
     * @param bytes the array to add
     */
    public void append(byte[] bytes) {
        if (bytes != null) {
            append(bytes, 0, bytes.length);
        }
    }

    /**
     * Adds a byte to the current ByteBuilder.
     *
     * @param b the byte to add
     */
    public void append(byte b) {
        byte[] tmp = {b};
        append(tmp, 0, tmp.length);
    }

    /**
     * Adds a string representation to the current ByteBuilder.
     *
     * @param s        the string to add
     * @param encoding the encoding method to use
     *                 <p/>
     *                 UnsupportedEncodingException is thrown if the string could not be decoded to a byte array using the specified
     *                 encoding
     */
    public void append(String s, String encoding) throws UnsupportedEncodingException {
        if (s != null) {
            append(((encoding != null)
                            ? s.getBytes(encoding) : s.getBytes()
            ));
        }
    }

    /**
     * Adds a character array to the ByteBuilder.
     *
     * @param c the char array to add
     */
    public void append(char[] c) {
        for (int i = 0; i < c.length; append(c[i++])) {
            ;
        }
    }

    /**
     * Adds a character to the ByteBuilder.
     *
     * @param c the character to add
     */
    public void append(char c) {
        append((byte) c);
    }

    /**
     * Ensures that the capacity of this ByteBuilder is always at least equal to the specified min capacity
     *
     * @param minCapacity the minimum capacity
     * @see #defaultCapacity
     */
    private void ensureCapacity(int minCapacity) {
        if (minCapacity > buffer.length) {
            int newCapacity = (int) (minCapacity * 1.1);
            byte[] temp = new byte[newCapacity];

            System.arraycopy(buffer, 0, temp, 0, count);
            buffer = temp;
        }
    }

    /**
     * Converts the ByteBuilder to a byte array.
     *
     * @return value the new array
     * @see #buffer
     */
    public byte[] toByteArray() {
        byte[] value = new byte[count];
        System.arraycopy(buffer, 0, value, 0, count);
        return value;
    }

    /**
     * Converts the ByteBuilder to a string object.
     *
     * @return value the new String
     */
    public String toString() {
        return new String(buffer, 0, count);
    }

    /**
     * Converts the ByteBuilder to a string object while using the specified encoding.
     *
     * @param encoding the encoding to use
     * @return value the new String
     *         <p/>
     *         UnsupportedEncodingException is thrown if the bytes could not be encoded to a string using the specified encoding
     */
    public String decodeString(String encoding) throws UnsupportedEncodingException {
        return new String(buffer, 0, count, encoding);
    }

    /**
     * Gets the current size of the ByteBuilder. Equivilent to <code>toByteArray().length</code> but faster.
     *
     * @return count the current number of bytes in the ByteBuilder
     */
    public int size() {
        return count;
    }

    /**
     * Obtains a subset of the ByteBuilder.
     *
     * @param start the starting point of the subset
     * @param end   the end of the subset
     * @return value the new subset
     */
    public ByteBuilder copyRange(int start, int end) {
        try {
            byte[] value = new byte[end - start];
            System.arraycopy(buffer, start, value, 0, value.length);
            return new ByteBuilder(value);
        } catch (Exception ex) {
            return new ByteBuilder();
        }
    }

    /**
     * Obtains a subset of the ByteBuilder starting from the specified start value. Equivilent to
     * <code>copyRange(start, count)</code> where <code>count</code> is the total size of the ByteBuilder.
     *
     * @param start the starting point of the subset
     * @return value the new subset
     */
    public ByteBuilder copyFrom(int start) {
        return copyRange(start, count);
    }

    /**
     * Finds the first occurence of a byte starting from the specified offset.
     *
     * @param b   the byte to look for
     * @param off the position to start from
     * @return value the offset of the found byte
     * @see #indexOf(byte[] b, int off)
     */
    public int indexOf(byte b, int off) {
        byte[] tmp = {b};
        return indexOf(tmp, off);
    }

    /**
     * Finds the first occurence of a byte starting from the beginning of the ByteBuilder.
     *
     * @param b the byte to look for
     * @return value the offset of the found byte
     * @see #indexOf(byte[] b, int off)
     */
    public int indexOf(byte b) {
        return indexOf(b, 0);
    }

    /**
     * Finds the first occurence of a Sequence of bytes starting from the specified offset.
     *
     * @param bytes the sequence to look for
     * @param off   the position to start from
     * @return value the offset of the found sequence
     */
    public synchronized int indexOf(byte[] bytes, int off) {
        for (int j = 0, i = off; i < count; i++) {
            if (bytes[j] == buffer[i]) {
                j++;
            } else if (j != 0) {
                // a match may start at any byte after the one the failed match started at
                i -= j;
                j = 0;
            }

            if (j == bytes.length) {
                return ((i - bytes.length) + 1);
            }
        }

        return -1;
    }

    /**
     * Finds the first occurence of a Sequence of bytes starting from the beginning of the ByteBuilder.
     *
     * @param bytes the sequence to look for
     * @return value the offset of the found sequence
     */
    public int indexOf(byte[] bytes) {
        return indexOf(bytes, 0);
    }

    /**
     * Finds the first occurence of of a String starting from the specified offset while using the specified encoding
     *
     * @param s        the String to look for
     * @param encoding the encoding to use
     * @param off      the position to start from
     * @return value the offset of the found sequence
     * <p/>
     * UnsupportedEncodingException is thrown if the string could not be decoded to a byte array using the specified
     * encoding
     */
    public int indexOf(String s, String encoding, int off) throws UnsupportedEncodingException {
        return indexOf(s.getBytes(encoding), off);
    }

    /**
     * Checks if a Sequence of bytes exist in a ByteBuilder, starting from the beginning.
     *
     * @param b      the sequence to look for
     * @param entire if set to true, the whole sequence is used for the comparison, otherwise each byte is used
     *               individually
     * @return <code>true</code> if the sequence exists
     * @see #indexOf(byte[] b)
     */
    public boolean containsAny(byte[] b, boolean entire) {
        boolean found = entire && indexOf(b) != -1;
        for (int i = (entire ? 1 : 0); (!entire ? i < b.length : i < 1); i++) {
            found |= (indexOf(b[i]) != -1);
        }

        return found;
    }

    /**
     * Checks if a Sequence of bytes exist in a ByteBuilder, starting from the beginning and checking each byte only.
     *
     * @param b the sequence to look for
     * @return <code>true</code> if the sequence exists
     * @see #containsAny(byte[] b, boolean entire)
     */
    public boolean containsAny(byte[] b) {
        return containsAny(b, false);
    }

    /**
     * Finds the first occurence of of a String starting from the beginning of the ByteBuilder, while using the
     * specified encoding
     *
     * @param s        the String to look for
     * @param encoding the encoding to use
     * @return value the offset of the found sequence
     * <p/>
     * UnsupportedEncodingException is thrown if the string could not be decoded to a byte array using the specified
     * encoding
     */
    public int indexOf(String s, String encoding) throws UnsupportedEncodingException {
        return indexOf(s, encoding, 0);
    }

    /**
     * Checks if the current ByteBuilder begins with the sequence of bytes after decoding them into a string.
     *
     * @param s        the String sequence to use for the comparison
     * @param encoding the way to encode both sequences before comparison
     * @return <code>true</code> if the ByteBuilder begins with the specified String sequence
     */
    public boolean startsWith(String s, String encoding) throws UnsupportedEncodingException {
        return decodeString(encoding).startsWith(s);
    }

    /**
     * Checks if the current ByteBuilder ends with the sequence of bytes after decoding them into a string.
     *
     * @param s        the String sequence to use for the comparison
     * @param encoding the way to encode both sequences before comparison
     * @return <code>true</code> if the ByteBuilder ends with the specified String sequence
     */
    public boolean endsWith(String s, String encoding) throws UnsupportedEncodingException {
        return decodeString(encoding).endsWith(s);
    }

    /**
     * Checks if the current ByteBuilder is equal to the sequence of bytes after decoding them into a string.
     *
     * @param s        the String sequence to use for the comparison
     * @param encoding the way to encode both sequences before comparison
     * @return <code>true</code> if the ByteBuilder equals the specified String sequence
     */
    public boolean contentEquals(String s, String encoding) throws UnsupportedEncodingException {
        return decodeString(encoding).equals(s);
    }

    /**
     * Checks if a ByteBuilder is equal to another valid object.
     *
     * @param object the object to check
     * @return <code>true</code> if both Object are equal
     */
    public boolean equals(Object object) {
        boolean value;

        if (object instanceof ByteBuilder) {
            byte[] b1 = ((ByteBuilder) object).toByteArray();
            byte[] b2 = toByteArray();

            value = (b1.length == b2.length);
            for (int i = 0; value && i < b1.length; i++) {
                value &= (b1[i] == b2[i]);
            }
        } else {
            value = false;
        }

        return value;
    }
}
