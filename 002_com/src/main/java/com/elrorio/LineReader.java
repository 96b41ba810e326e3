/*
 * Splits a byte stream into lines ended by CR or LF, returning each as a byte array, a decoded
 * string or bytes copied into a caller buffer. lastByte carries the last byte seen from one call
 * to the next, so when Config.skipLfAfterCr is 0 an LF right after a CR is dropped and CRLF counts
 * as one break. A line is also cut once it reaches the length limit, and the rest comes on the
 * next call. The static helpers turn the null end-of-stream result into EOFException.
 */
package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class LineReader {

    public static byte[] readLineBytesOrThrow(LineReader lineReader) throws IOException {
        byte[] line = lineReader.readLineBytes();
        if (line == null) {
            throw new EOFException();
        } else {
            return line;
        }
    }

    public static String readLineOrThrow(LineReader lineReader, String charsetName) throws IOException {
        String line = lineReader.readLine(charsetName);
        if (line == null) {
            throw new EOFException();
        } else {
            return line;
        }
    }

    private static final int CR = '\r';
    private static final int LF = '\n';

    private final InputStream input;
    private final int maxLength;
    private final ByteArrayBuilder2 buffer;
    /**
     * Shared by every read method and by skipLineFeed; it is how the next call knows the previous
     * line ended in CR.
     */
    private int lastByte;
    private static final String[] encodedStrings = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

    public LineReader(InputStream stream) {
        this(stream, Integer.MAX_VALUE);
    }

    public LineReader(InputStream input, int maxLength) {
        Preconditions.requireNonNull(input);
        this.input = input;
        // maxLength must be positive; the one-argument constructor passes Integer.MAX_VALUE.
        Preconditions.requireGreater(maxLength, 0L, encodedStrings[4]);
        this.maxLength = maxLength;
        this.buffer = new ByteArrayBuilder2();
    }

    public byte[] readLineBytes() throws IOException {
        // Read into a local once per call, so a change to the setting takes effect from the next
        // line.
        int b = Config.skipLfAfterCr;
        buffer.reset();
        int b1;
        while ((b1 = input.read()) != -1) {
            if (b1 == CR) {
                lastByte = b1;
                break;
            }
            // Example with the setting at 0: for "ab\r\ncd" the first call stops at CR and returns
            // ab, and the next call drops the LF and returns cd. With a non-zero setting that LF
            // ends the second call and yields an empty line.
            if (b1 == LF && lastByte == CR && b == 0) {
                lastByte = b1;
            } else {
                if (b1 == LF) {
                    lastByte = b1;
                    break;
                }
                buffer.write(b1);
                lastByte = b1;
            }
            // Only buffered bytes count toward the limit; with maxLength 3, "abcdef\n" gives abc,
            // then def, then an empty line for the LF still unread.
            if (buffer.getCount() >= maxLength) {
                break;
            }
        }
        // null only when the stream has ended and nothing was buffered; an empty line yields an
        // empty array.
        return b1 == -1 && buffer.isEmpty() ? null : bufferBytes();
    }

    /**
     * Reads a single line from the stream (as per readLineBytes) but into a buffer. Returns the number of bytes
     * read or -1 if the stream ends before any byte is read.
     */
    public int readLineInto(byte[] b) throws IOException {
        int b1 = Config.skipLfAfterCr;
        int numRead = 0;

        int b2;
        while ((b2 = input.read()) != -1) {
            if (b2 == CR) {
                lastByte = b2;
                break;
            }
            if (b2 == LF && lastByte == CR && b1 == 0) {
                lastByte = b2;
            } else {
                if (b2 == LF) {
                    lastByte = b2;
                    break;
                }
                b[numRead++] = (byte) b2;
                lastByte = b2;
            }
            // The length of the caller's array acts as the line length limit here.
            if (numRead >= b.length) {
                break;
            }
        }
        // A terminator read with no data gives 0, while end of stream with no data gives -1.
        if (numRead != 0) {
            return numRead;
        } else {
            if (b2 == -1) return -1;
            return numRead;
        }
    }

    public String readLine(String charsetName) throws IOException {
        int b = Config.skipLfAfterCr;
        buffer.reset();
        int b1;
        while ((b1 = input.read()) != -1) {
            if (b1 == CR) {
                lastByte = b1;
                break;
            }
            if (b1 == LF && lastByte == CR && b == 0) {
                lastByte = b1;
            } else {
                if (b1 == LF) {
                    lastByte = b1;
                    break;
                }
                buffer.write(b1);
                lastByte = b1;
            }
            if (buffer.getCount() >= maxLength) {
                break;
            }
        }
        // Same end-of-stream rule as readLineBytes; the bytes are decoded with the named charset,
        // and an unknown name raises UnsupportedEncodingException.
        return b1 == -1 && buffer.isEmpty() ? null : bufferString(charsetName);
    }

    public void close() {
        IoUtils.closeQuietly(input);
        buffer.reset();
    }

    /**
     * Acts only after a line ended by CR: it reads one more byte and records it as the last byte
     * when it is LF.
     */
    public void skipLineFeed() throws IOException {
        if (lastByte != CR) {
            return;
        }
        int b = input.read();
        if (b == LF) {
            lastByte = b;
        }
    }

    @Override
    public String toString() {
        int b = Config.skipLfAfterCr;
        String s = encodedStrings[2] + input + encodedStrings[1] + maxLength + encodedStrings[3] + buffer + encodedStrings[0] + lastByte + '}';
        
        if (b != 0) {
            Message.tally++;
        }
        return s;
    }

    private byte[] bufferBytes() {
        return ArrayUtil.copyOf(buffer.getBuffer(), 0, buffer.getCount());
    }

    private String bufferString(String charsetName) throws IOException {
        return new String(buffer.getBuffer(), 0, buffer.getCount(), charsetName);
    }

    /**
     * Only a one-character input is altered, by a single XOR; other inputs pass through unchanged.
     */
    private static char[] decodeChars(String str) {
        char[] c = str.toCharArray();
        if (c.length == 1) {
            c[0] ^= 58;
        }
        return c;
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5 and interns the
     * result.
     */
    private static String decodeString(char[] cr) {
        for (int i = 0, max = cr.length; i < max; i++) {
            switch (i % 5) {
                case 0:
                    cr[i] ^= 31;
                    break;
                case 1:
                    cr[i] ^= 19;
                    break;
                case 2:
                    cr[i] ^= 29;
                    break;
                case 3:
                    cr[i] ^= 123;
                    break;
                default:
                    cr[i] ^= 58;
                    break;
            }
        }
        return (new String(cr)).intern();
    }
}
