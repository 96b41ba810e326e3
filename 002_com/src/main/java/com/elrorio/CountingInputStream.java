/*
 * Passes every call through to a wrapped InputStream and adds up the bytes that reads and skips
 * report, so getCount gives the total consumed from the wrapped stream. The single-byte read adds
 * one for each byte returned. The bulk read adds its return value unless it signals end of stream.
 * skip adds whatever the wrapped stream reports as skipped.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps an instance of {@link InputStream}, tracking the number
 * of bytes read.
 *
 */
public class CountingInputStream extends InputStream {

    private final InputStream in;
    private long count;

    /**
     * Constructs a new instance.
     *
     * @param in wrapped stream
     */
    public CountingInputStream(InputStream in) {
        // The wrapped stream is required up front so that every later delegating call has a
        // target.
        Preconditions.requireNonNull(in);

        this.in = in;
    }

    @Override
    public int read() throws IOException {
        int read = in.read();
        if (read != -1) {
            count++;
        }
        return read;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);
        // -1 marks end of stream and must not be added. A read of 0 bytes leaves the count
        // unchanged.
        if (read != -1) {
            count += read;
        }
        return read;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        // skip's return value is added as it is, so skipped bytes count as consumed even though
        // none reached the caller.
        count += skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    @Override
    public void mark(int readlimit) {
        in.mark(readlimit);
    }

    @Override
    public void reset() throws IOException {
        // reset moves the wrapped stream back but does not rewind count, so bytes read again after
        // a reset are counted again.
        in.reset();
    }

    @Override
    public boolean markSupported() {
        return in.markSupported();
    }

    /**
     * Returns the number of bytes read so far.
     *
     * @return the number of bytes read so far
     */
    public long getCount() {
        return count;
    }

    @Override
    public String toString() {
        return strings[1] + in + strings[0] + count + '}';
    }
    private static final String[] strings = new String[] {
    		decode(toChars("")),
    		decode(toChars(""))};
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 46;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 44; break;
    			case 1: mask = 68; break;
    			case 2: mask = 64; break;
    			case 3: mask = 71; break;
    			default: mask = 46;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
