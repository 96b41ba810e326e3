/*
 * Reads characters from a wrapped Reader through its own buffer and splits the text on a delimiter
 * of one or more characters, which defaults to a fixed string. readLine scans the buffer for the
 * delimiter. When the buffer runs out without a match, it saves the buffered text into a
 * StringBuffer and refills. It returns the text before the delimiter and consumes the delimiter
 * itself. read, skip and ready use the same buffer, so they can be mixed with readLine. The
 * reading methods synchronize on the inherited lock and fail once close has released the reader.
 */
package com.elrorio;

import java.io.IOException;
import java.io.Reader;

/**
 * Wraps an instance of {@link Reader}, enabling data to be read between delimiters.
 * 
 */
public class DelimitedReader extends Reader {
   
    private static final int DEFAULT_BUFFER_SIZE = 8192;
    private static final int DEFAULT_LINE_LENGTH = 80;
    private static final String DEFAULT_DELIMITER = decode(toChars(""));
    
	private Reader      reader;
    
    private char[] delimiter;
    
    private char[] buffer;
    private int bufferLength = 0;
    private int bufferPos    = 0;

   
    private boolean delimiterFound = false;
        
    // Constructors /////////////////////////////////////////////////////////

    public DelimitedReader(Reader reader, int bufSize, String delimiter) {
        // Passing reader to super makes the inherited lock the wrapped reader itself, so code that
        // locks on that reader also excludes this object's methods.
        super(reader);
        // Rejects a non-positive buffer size and a null or empty delimiter before any field is
        // set.
        if (bufSize <= 0)      throw new IllegalArgumentException(strings[4]);
        if (delimiter == null) throw new NullPointerException(strings[2]);
        if (delimiter.length() == 0) throw new IllegalArgumentException(strings[3]);
        this.reader = reader;
        this.buffer = new char[bufSize];
        this.delimiter = delimiter.toCharArray();
    }

    public DelimitedReader(Reader reader, int bufSize) {
        this(reader, bufSize, DEFAULT_DELIMITER);
    }
    
    public DelimitedReader(Reader reader, String delimiter) {
        this(reader, DEFAULT_BUFFER_SIZE, delimiter);
    }
    
    public DelimitedReader(Reader reader) {
        this(reader, DEFAULT_BUFFER_SIZE);
    }
    
    // Methods //////////////////////////////////////////////////////////////

    public void close() throws IOException {
        synchronized (lock) {
            if (reader != null) {
                reader.close();
                reader = null;
                // Clearing reader marks the object closed for ensureOpen. A second close finds
                // reader null and only resets the flag.
                buffer = null;
            }
            delimiterFound = false;
        }        
    }
    
    public int read() throws IOException {
        synchronized (lock) {
            ensureOpen();
            // fillIfEmpty refills only when the buffer is drained, and -1 means the wrapped reader
            // reached end of stream.
            return (fillIfEmpty() == false) ? -1 : buffer[bufferPos++];
        }
    }
    
    public int read(char[] cbuf, int off, int len) throws IOException {
        synchronized (lock) {
            ensureOpen();
	    if ((off < 0) || (off > cbuf.length) || (len < 0) ||
		((off + len) > cbuf.length) || ((off + len) < 0)) 
	    {
		throw new IndexOutOfBoundsException();
	    } else if (len == 0) {
		return 0;
	    }
	    
            int total = readInto(cbuf, off, len);
	    // A result of 0 or -1 from the first attempt is returned directly, so end of stream is
	    // reported only when nothing was copied.
	    if (total <= 0) return total;
	    
            // Keeps copying only while the wrapped reader says it can deliver without blocking, so
            // a call blocks at most during its first attempt.
            while (total < len && reader.ready()) {
                int n = readInto(cbuf, off+total, len-total);
                if (n <= 0) break;
                total += n;
            }
            return total;
        }
    }
    
    public String readLine() throws IOException {
        StringBuffer sb = null;
        // Cleared first so that wasDelimiterFound reports on this call only. It stays false when
        // the text ends without a delimiter.
        delimiterFound = false;
        synchronized (lock) {
            ensureOpen();
            for (;;) {
                if (fillIfEmpty() == false) {
                    break;
                }
                int pos = indexOfDelimiter();
                if (pos >= 0) {
                    delimiterFound = true;
                    // Returns the text before the delimiter, joined to any text saved from earlier
                    // buffers, and moves bufferPos past the delimiter.
                    return extractTo(sb, pos);
                }
                if (sb == null) {
                    sb = new StringBuffer(DEFAULT_LINE_LENGTH);
                }
                // With no delimiter in this buffer, the rest of the buffer is saved and the buffer
                // is emptied so the next pass refills it.
                appendRemaining(sb);
            }
            // At end of stream, leftover text without a delimiter is returned, or null when
            // nothing is left. An empty piece between two delimiters is returned earlier, as an
            // empty string.
            return (sb == null || sb.length() <= 0) ? null : sb.toString();
        }
    }
        
    public boolean ready() throws IOException {
        synchronized (lock) {
            ensureOpen();
            return !isBufferEmpty() || reader.ready();
        }
    }
    
    public long skip(long n) throws IOException {
    	if (n < 0L) throw new IllegalArgumentException(strings[1]);

        synchronized (lock) {
            ensureOpen();
            long remaining = n;
            // Skips from the buffer and refills as needed. For example, n = 10 with 4 characters
            // buffered and a refill of 8 takes the 4, then 6 of the 8, and returns 10. It returns
            // less than n only at end of stream.
            while (remaining > 0 && fillIfEmpty() != false) {
                long currentSize = bufferLength - bufferPos;
                if (remaining <= currentSize) {
                    bufferPos += remaining;
                    remaining = 0;
                    break;
                } else {
                    remaining -= currentSize;
                    bufferPos = bufferLength;
                }
            }
            return n - remaining;
        }
    }
   
    /**
     * Refers to the most recent readLine call; read and skip do not change it.
     */
    public boolean wasDelimiterFound() {
        return delimiterFound;
    }
    
    // Implementation ///////////////////////////////////////////////////////

    private void ensureOpen() throws IOException {
    	if (reader == null) throw new IOException(strings[0]);
    }
    
    private void fill() throws IOException {
    	int read = 0;
        // Loops while the wrapped reader returns 0, so fill returns only with data or at end of
        // stream. At end of stream (-1) the old positions stay as they were, which leaves the
        // buffer empty.
        do {
            read = reader.read(buffer, 0, buffer.length);
        } while (read == 0);
        
        if (read > 0) {
            bufferLength = read;
            bufferPos = 0;
        }
    }
    
    private int readInto(char[] cbuf, int off, int len) throws IOException {
        if (isBufferEmpty()) {
            // A request at least as large as the buffer bypasses it and reads straight into cbuf.
            // This happens only when nothing is buffered, so characters stay in order.
            if (len >= buffer.length) {
                return reader.read(cbuf, off, len);
            }
            fill();
        }
        if (isBufferEmpty()) return -1;
        
        int len2 = Math.min(len, bufferLength - bufferPos);
        System.arraycopy(buffer, bufferPos, cbuf, off, len2);
        bufferPos += len2;
        return len2;
    }
    
    private int indexOfDelimiter() {
        int pos = bufferPos;
        while (pos < bufferLength) {    
            int cursor = 0;
            // Tries to match the delimiter from each start position in turn. After a partial
            // match, pos steps back to one past where that attempt began. For example, buffer aab
            // with delimiter ab fails from 0, then matches from 1 and returns 3 - 2 = 1.
            while (pos < bufferLength && cursor < delimiter.length && buffer[pos] == delimiter[cursor]) {
                ++pos;
                ++cursor;
            }
            if (cursor == delimiter.length) {
		return pos - delimiter.length; // DELIMITER FOUND!
	    }
            pos = pos - cursor + 1;
        }
        return -1;
    }
    
    private boolean isBufferEmpty() {
        return bufferPos >= bufferLength;
    }
    
    private boolean fillIfEmpty() throws IOException {
        if (isBufferEmpty()) {
            fill();
        }
        return !isBufferEmpty();
    }
    
    private void appendRemaining(StringBuffer sb) {
	// Resets both positions to 0, which isBufferEmpty reads as empty. extractTo, by contrast,
	// leaves any text after the delimiter in the buffer.
	sb.append(buffer, bufferPos, bufferLength - bufferPos);
        this.bufferPos = 0;
        this.bufferLength = 0;
    }
    
    private String extractTo(StringBuffer sb, int pos) {
        int start = bufferPos;
        // The read position also skips the delimiter, so the delimiter is consumed but never
        // returned.
        bufferPos = pos + delimiter.length;
	if (sb == null) {
	    return new String(buffer, start, pos - start);
        }
        sb.append(buffer, start, pos - start);
        return sb.toString();
    }
    private static final String[] strings = new String[] {
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars("")),
    		decode(toChars(""))};
    private static char[] toChars(String var) {
    	char[] c = var.toCharArray();
    	if (c.length == 1)
    		c[0] ^= 61;
    	return c;
    }
    private static String decode(char[] array) {
    	int mask;
    	for (int i = 0, l = array.length; i < l; i++) {
    		switch (i % 5) {
    			case 0: mask = 71; break;
    			case 1: mask = 45; break;
    			case 2: mask = 82; break;
    			case 3: mask = 49; break;
    			default: mask = 61;
    		}
    		array[i] ^= mask;
    	}
    	return new String(array).intern();
    }
}
