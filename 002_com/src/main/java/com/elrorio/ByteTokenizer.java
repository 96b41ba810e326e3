/*
 * Splits a byte buffer into tokens, one per nextToken call, with position as the only cursor. By
 * default any single byte in delimiters ends a token. In whitespaceMode the whole delimiters array
 * is searched in the source buffer as one separator. Empty tokens are skipped by recursion unless
 * skipEmptyTokens is false.
 */
package com.elrorio;

import java.util.Enumeration;

public class ByteTokenizer implements Enumeration {
    /**
     * source serves the whitespaceMode search and slicing; data is a copy taken at construction
     * that drives the default scan and the end test.
     */
    private ByteBuffer2 source = null;
    private byte[] data = null;
    private static final byte SPACE = 32;
    private static final byte VERTICAL_TAB = 11;
    private static final byte LINE_FEED = 10;
    private static final byte CARRIAGE_RETURN = 13;
    private static final byte FORM_FEED = 12;
    private int position = 0;
    private byte[] delimiters = {};

    private boolean whitespaceMode = false;
    private boolean skipEmptyTokens = true;

    public ByteTokenizer(ByteBuffer2 bytes) {
        source = bytes;
        data = bytes.toByteArray();
    }

    public ByteTokenizer(ByteBuffer2 bytes, byte[] delimiters) {
        this(bytes);
        this.delimiters = delimiters;
    }

    public ByteTokenizer(ByteBuffer2 bytes,
                         byte[] delimiters,
                         boolean whitespaceMode) {
        this(bytes, delimiters);
        this.whitespaceMode = whitespaceMode;
    }

    public ByteTokenizer(ByteBuffer2 bytes,
                         byte[] delimiters,
                         boolean whitespaceMode, boolean skipEmptyTokens) {
        this(bytes, delimiters, whitespaceMode);
        this.skipEmptyTokens = skipEmptyTokens;
    }

    public int getPosition() {
        return position;
    }

    public int size() {
        return data.length;
    }

    public ByteBuffer2 nextToken() {
        return nextToken(true);
    }

    public ByteBuffer2 nextBuffer() {
        return nextToken();
    }

    /**
     * Consumes tokens, then restores position, so counting leaves the cursor where it was. When
     * skipping, the loop stops at the first empty token, which appears only when nothing but
     * delimiters is left.
     */
    public int countTokens() {
        int count = 0;
        int currentPosition = position;
        while (hasMoreElements() && (nextToken().toByteArray().length != 0 || !skipEmptyTokens)) {
            count++;
        }
        position = currentPosition;
        return count;
    }

    @Override
    public boolean hasMoreElements() {
        // Stays true while only delimiters remain; nextToken then returns an empty token.
        return position < data.length;
    }

    @Override
    public Object nextElement() {
        return nextToken();
    }

    private ByteBuffer2 nextToken(boolean nextTokenCall) {
        ByteBuffer2 token = new ByteBuffer2();

        // Each byte read, including the delimiter that ends the token, advances position. For
        // example, on "a,,b" with ',' the first call gives "a" at position 2; the next meets ','
        // at once, and its empty token is skipped by recursing to "b", leaving position at 4.
        if (!whitespaceMode) {
            // scan till delimiter found
            for (int index = position; index < data.length; index++) {
                byte match = data[index];
                if (nextTokenCall) {
                    position++;
                }
                if (isDelimiter(match)) {
                    break;
                }
                token.append(match);
            }
        } else {
            // the delimiters form one multi-byte separator
            int nextPattern = source.indexOf(delimiters, position);
            // For example, on "ab--cd" with delimiters "--", the first call returns "ab" and moves
            // position to 4; with no separator left, "cd" is taken and position jumps to the end.
            if (nextPattern != -1) {
                token = source.slice(position, nextPattern);
                if (nextTokenCall) {
                    position = nextPattern + delimiters.length;
                }
            } else {
                token = source.sliceFrom(position);
                position = data.length;
            }
        }

        if (token.length() == 0) {
            if (skipEmptyTokens) {
                if (position >= data.length) {
                    return token;
                } else {
                    return nextToken(nextTokenCall);
                }
            } else {
                return token;
            }
        }

        return token;
    }

    /**
     * An empty delimiters array, the default, matches no byte, so the whole rest of the data
     * becomes one token.
     */
    private boolean isDelimiter(byte match) {
        boolean delimiter = false;
        for (int index = 0; index < delimiters.length; index++) {
            if (delimiters[index] == match) {
                delimiter = true;
                break;
            }
        }
        return delimiter;
    }
}
