/*
 * Growable byte array in which count marks how many bytes of buffer are in use. Every append path
 * ends in append(byte[], int, int), which grows buffer through ensureCapacity before copying in.
 * Searches scan only the used bytes, while slices and toByteArray copy out. The text helpers
 * encode or decode with a named charset or the platform default, and the camelCase methods near
 * the end only delegate to the earlier ones.
 */
package com.elrorio;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class ByteBuffer2 {
    private static final int DEFAULT_SIZE = 8096;
    /**
     * May be longer than count; the spare bytes past count are ignored by indexOf, equals and
     * toByteArray.
     */
    private byte[] buffer;
    private int count;

    public ByteBuffer2() {
        this(DEFAULT_SIZE);
    }

    public ByteBuffer2(int size) {
        buffer = new byte[size];
        count = 0;
    }

    /**
     * Keeps the given array itself as storage, not a copy, and marks all of it as used; count
     * starts at 0, so += sets it to the length.
     */
    public ByteBuffer2(byte[] buffer) {
        this.buffer = buffer;
        count += buffer.length;
    }

    /**
     * Copies other's bytes first, so appending a buffer to itself doubles its content.
     */
    public void append(ByteBuffer2 other) {
        append(other.toByteArray());
    }

    /**
     * A null source is ignored. If offset or len reach outside source, an
     * ArrayIndexOutOfBoundsException is thrown, and bytes copied before it stay appended.
     */
    public void append(byte[] source, int offset, int len) {
        if (source != null) {
            ensureCapacity(count + len);
            for (int index = 0; index < len; index++) {
                buffer[count++] = source[offset + index];
            }
        }
    }

    public void append(byte[] bytes) {
        if (bytes != null) {
            append(bytes, 0, bytes.length);
        }
    }

    public void append(byte match) {
        append(new byte[]{match}, 0, 1);
    }

    /**
     * A null encoding falls back to the platform default charset; an unknown name throws before
     * anything is appended.
     */
    public void append(String text, String encoding) throws UnsupportedEncodingException {
        if (text != null) {
            byte[] bytes = encoding != null ? text.getBytes(encoding) : text.getBytes(Charset.defaultCharset());
            append(bytes);
        }
    }

    public void append(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            append(chars[index]);
        }
    }

    /**
     * The cast keeps only the low 8 bits, so 'A' (0x41) stays 0x41 while U+20AC becomes 0xAC.
     */
    public void append(char character) {
        append((byte) character);
    }

    /**
     * The new size is 1.1 times the request, truncated: from 8096, a request for 8097 gives 8906.
     * For small requests the extra tenth is lost (5 gives 5), so the array grows to exactly fit.
     */
    private void ensureCapacity(int capacity) {
        if (capacity > buffer.length) {
            byte[] replacement = new byte[((int) (capacity * 1.1))];
            System.arraycopy(buffer, 0, replacement, 0, count);
            buffer = replacement;
        }
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[count];
        System.arraycopy(buffer, 0, bytes, 0, count);
        return bytes;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, count, Charset.defaultCharset());
    }

    public String decode(String encoding) throws UnsupportedEncodingException {
        return new String(buffer, 0, count, encoding);
    }

    public int length() {
        return count;
    }

    /**
     * Copies from index from up to, but not including, to. Any exception is swallowed and an empty
     * default-size buffer is returned: for example, from 5 to 3 gives length -2 and a
     * NegativeArraySizeException.
     */
    public ByteBuffer2 slice(int from, int to) {
        int length = to - from;
        try {
            byte[] sliced = new byte[length];
            System.arraycopy(buffer, from, sliced, 0, length);
            return new ByteBuffer2(sliced);
        } catch (Exception e) {
            return new ByteBuffer2();
        }
    }

    public ByteBuffer2 sliceFrom(int from) {
        return slice(from, count);
    }

    public int indexOf(byte match, int start) {
        return indexOf(new byte[]{match}, start);
    }

    public int indexOf(byte match) {
        return indexOf(match, 0);
    }

    /**
     * Single pass in which pointer counts the pattern bytes matched so far. On a mismatch it drops
     * to 0 and the current byte is retried as the first pattern byte. A full match returns index -
     * length + 1: searching "\r\n" in "ab\r\n" completes at index 3, giving 2. The pattern needs
     * at least one byte; the result is -1 when the scan reaches count without a match.
     */
    public synchronized int indexOf(byte[] array, int start) {
        int offset = -1;
        int pointer = 0;
        for (int index = start; index < count; index++) {
            byte element = buffer[index];
            if (array[pointer] == element) {
                pointer++;
            } else {
                if (pointer != 0) {
                    pointer = 0;
                }
                if (array[pointer] == element) {
                    pointer++;
                }
            }
            if (pointer == array.length) {
                offset = index - array.length + 1;
                break;
            }
        }
        return offset;
    }

    public int indexOf(byte[] array) {
        return indexOf(array, 0);
    }

    public int indexOf(String text, String encoding, int start) throws UnsupportedEncodingException {
        return indexOf(text.getBytes(encoding), start);
    }

    /**
     * With asSequence set, the whole array must appear contiguously; otherwise any single byte of
     * it is enough, and an empty array gives false.
     */
    public boolean containsAny(byte[] bytes, boolean asSequence) {
        boolean found = false;
        if (asSequence) {
            found = indexOf(bytes) != -1;
            return found;
        }
        for (int index = 0; index < bytes.length; index++) {
            if (indexOf(bytes[index]) != -1) {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean containsAnyByte(byte[] bytes) {
        return containsAny(bytes, false);
    }

    public int indexOf(String text, String encoding) throws UnsupportedEncodingException {
        return indexOf(text, encoding, 0);
    }

    /**
     * Decodes the whole buffer on each call and compares characters, not raw bytes.
     */
    public boolean startsWith2(String text, String encoding) throws UnsupportedEncodingException {
        return decode(encoding).startsWith(text);
    }

    public boolean endsWith2(String text, String encoding) throws UnsupportedEncodingException {
        return decode(encoding).endsWith(text);
    }

    public boolean equalsText(String text, String encoding) throws UnsupportedEncodingException {
        return decode(encoding).equals(text);
    }

    /**
     * Compares only the used bytes, so buffers with equal content but different capacity are
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ByteBuffer2 that = (ByteBuffer2) other;

        if (count != that.count) {
            return false;
        }
        if (!Arrays.equals(buffer, 0, count, that.buffer, 0, that.count)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the used bytes and count, as equals is, so spare capacity never changes the
        // hash.
        int result = Arrays.hashCode(toByteArray());
        result = 31 * result + count;
        return result;
    }

    public void appendBuffer(ByteBuffer2 other) {
        append(other);
    }

    public void appendBytes(byte[] bytes) {
        append(bytes);
    }

    public void appendChar(char character) {
        append(character);
    }

    public void appendString(String text, String encoding) throws UnsupportedEncodingException {
        append(text, encoding);
    }

    public String asString(String encoding) throws UnsupportedEncodingException {
        return decode(encoding);
    }

    public int indexOfByte(byte match) {
        return indexOf(match);
    }

    public int indexOfBytes(byte[] array) {
        return indexOf(array);
    }

    public int indexOfString(String text, String encoding) throws UnsupportedEncodingException {
        return indexOf(text, encoding);
    }

    public boolean startsWith(String text, String encoding) throws UnsupportedEncodingException {
        return startsWith2(text, encoding);
    }

    public ByteBuffer2 subBuffer(int from, int to) {
        return slice(from, to);
    }

    public ByteBuffer2 tail(int from) {
        return sliceFrom(from);
    }
}
