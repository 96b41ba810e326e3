package com.elrorio;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class InflatingOutputStream extends OutputStream {

    private static final int bufferSize = 512;
    private static final int defaultBufferSize = 1;

    private final OutputStream out;
    private final Inflater inflater;
    private final byte[] buffer;
    private final byte[] singleByte;
    private boolean closed;

    /**
     * Create a new InflatingOutputStream instance that writes to the specified {@code OutputStream}, decompresses
     * incoming data using the specified Inflater and employs a internal buffer of the specified size.
     *
     * @param out Wrapped OutputStream
     * @param inflater Decompressor
     * @param bufferSize Buffer size
     */
    public InflatingOutputStream( OutputStream out, Inflater inflater, int bufferSize) {
        Preconditions.requireNonNull(out);
        this.out = out;
        Preconditions.requireNonNull(inflater);
        this.inflater = inflater;
        buffer = new byte[bufferSize];
        singleByte = new byte[defaultBufferSize];
    }

    public InflatingOutputStream(OutputStream out, Inflater inflater) {
        this(out, inflater, bufferSize);
    }

    public InflatingOutputStream( OutputStream out) {
        this(out, new Inflater());
    }

    @Override
    public void close() throws IOException {
        if (closed) return;
        try {
            flush();
            inflater.end();
        } finally {
            IoUtils.closeQuietly(out);
            closed = true;
        }
    }

    @Override
    public void flush() throws IOException {
        ensureOpen();
        if (!inflater.finished()) try {
            while (true) {
                if (inflater.finished()) break;
                if (inflater.needsInput()) break;
                int inflated = inflater.inflate(buffer, 0, buffer.length);
                if (inflated < 1) break;
                out.write(buffer, 0, inflated);
            }
        } catch (DataFormatException ex) {
            throw IoUtils.toIOException(ex);
        }
        out.flush();
    }

    @Override
    public void write(int value) throws IOException {
    	this.singleByte[0] = (byte) value;
    	write(this.singleByte, 0, defaultBufferSize);
    }

    @Override
    public void write(byte[] input, int offset, int length) throws IOException {
        ensureOpen();
        try {
            while (true) {
                if (inflater.needsInput()) {
                    if (length < defaultBufferSize) return;
                    int processed = Math.min(length, bufferSize);
                    inflater.setInput(input, offset, processed);
                    offset += processed;
                    length -= processed;
                }
                int inflated;
                do {
                    inflated = inflater.inflate(buffer, 0, buffer.length);
                    if (inflated > 0) out.write(buffer, 0, inflated);
                } while (inflated > 0);
                if (inflater.finished()) return;
                if (inflater.needsDictionary()) throw new IOException(strings[1]);
            }
        } catch (DataFormatException ex) {
            throw IoUtils.toIOException(ex);
        }
    }

    private void ensureOpen() throws IOException {
        if (closed) throw new IOException(strings[0]);
    }
    private static final String[] strings = {
    	fromXorChars(toXorChars("")), 
    	fromXorChars(toXorChars("")),
    	};
    private static char[] toXorChars(String s) {
    	char[] chars = s.toCharArray();
    	if (chars.length == 1) {
    		chars[0] ^= 0x3F;
    	}
    	return chars;
	}
	private static String fromXorChars(char[] chars) {
		for (int c = 0, l = chars.length; c < l; c++) {
			switch (c % 5) {
				case 0:
					chars[c] ^= 0x25;
					break;
				case 1:
					chars[c] ^= 0x6D;
					break;
				case 2:
					chars[c] ^= 0x73;
					break;
				case 3:
					chars[c] ^= 0x68;
					break;
				default:
					chars[c] ^= 0x3F;
					break;
			}
		}
		return new String(chars).intern();
	}
}
