package com.elrorio;

/**
 * An auto-resizing byte buffer.
 *
 */
public class GrowableByteBuffer {
    private static final int EOF = -1;
    private static final int DEFAULT_CAPACITY = 10;

    private byte[] buffer;
    private int readPos;
    private int writePos;

    public GrowableByteBuffer(byte[] bytes) {
        Preconditions.requireNonNullOnly(bytes);
        buffer = bytes.clone();
        writePos = buffer.length;
    }

    public GrowableByteBuffer(int initialCapacity) {
        buffer = new byte[initialCapacity];
    }

    public GrowableByteBuffer() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Returns the number of bytes available for reading.
     *
     * @return the number of bytes available for reading
     */
    public synchronized int available() {
        return writePos - readPos;
    }

    /**
     * Writes a single byte.  Only the low eight bits are kept;
     * 0xFFFF becomes 0xFF for example.
     *
     * @param b the byte to write
     */
    public synchronized void writeByte(int b) {
        ensureCapacity(1);
        buffer[writePos++] = (byte) (b & 0xff);
    }

    /**
     * Writes a range of bytes.
     *
     * @param b source buffer
     * @param off offset within {@code b}
     * @param len number of bytes to write
     */
    public synchronized void writeRange(byte[] b, int off, int len) {
        Preconditions.checkSubRange(b, off, len);

        ensureCapacity(len);
        System.arraycopy(b, off, buffer, writePos, len);
        writePos += len;
    }

    /**
     * Writes the specified buffer.
     *
     * @param b source buffer
     *
     * @throws NullPointerException if {@code b} is {@code null}
     */
    public void writeAll(byte[] b) {
        writeRange(b, 0, b.length);
    }

    /**
     * Reads the next available byte.  If no bytes are available,
     * this method will immediately return -1 (EOF).
     *
     * @return the next available byte
     */
    public synchronized int readByte() {
        if (available() == 0) {
            return EOF;
        }

        return buffer[readPos++] & 0xff;
    }

    /**
     * Reads a range of bytes.
     *
     * @param b destination buffer
     * @param off offset within {@code b}
     * @param len number of bytes to read
     *
     * @return total bytes read or {@code EOF} (-1)
     */
    public synchronized int readRange(byte[] b, int off, int len) {
        Preconditions.checkSubRange(b, off, len);

        if (available() == 0) {
            return EOF;
        }

        int read = available() > len ? len : available();
        System.arraycopy(buffer, readPos, b, off, read);
        readPos += read;
        return read;
    }

    /**
     * Reads enough data to fill the specified buffer.
     *
     * @param b destination buffer
     *
     * @return total bytes read or {@code EOF} (-1)
     * @throws NullPointerException if {@code b} is {@code null}
     */
    public int readAll(byte[] b) {
        return readRange(b, 0, b.length);
    }

    private void ensureCapacity(int additionalRequired) {
        if (buffer.length - writePos >= additionalRequired) return;

        int bytesAvailable = available() + additionalRequired;

        int nextCapacity = buffer.length > 0 ? buffer.length : DEFAULT_CAPACITY;
        while (nextCapacity < bytesAvailable) {
            nextCapacity *= 2;
        }

        byte[] nextBuffer = new byte[nextCapacity];
        System.arraycopy(buffer, readPos, nextBuffer, 0, available());

        int bytesAvailableAfterCompact = available();
        buffer = nextBuffer;

        readPos = 0;
        writePos = bytesAvailableAfterCompact;
    }
}
