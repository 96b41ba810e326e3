package com.elrorio;

import java.io.IOException;
import java.io.InputStream;

public class EncodingInputStream extends InputStream {
    private final InputStream source;
    private final byte[] delimiter;
    private final byte[] replacement;
    private final BufferInputStream matched;
    private final ByteArrayBuilder2 scratch;
    private byte[] pending = new byte[0];
    private int pendingPos;

    private static final String[] strings = new String[]{
            decodeXor(toXorChars("")),
            decodeXor(toXorChars(""))
    };

    public EncodingInputStream(final InputStream source, final byte[] delimiter, final byte[] replacement) {
        Preconditions.requireNonNull(source);
        this.source = source;
        Preconditions.requireGreater(delimiter.length, 0L, strings[0]);
        this.delimiter = delimiter;
        Preconditions.requireGreater(replacement.length, 0L, strings[1]);
        this.replacement = replacement;

        matched = new BufferInputStream(new byte[0]);
        scratch = new ByteArrayBuilder2(this.delimiter.length);
    }

    @Override
    public int read() throws IOException {
        int next = matched.read();

        if (next != -1) {
            return next;
        }

        next = readSource();

        if (next != - 1 && next == (delimiter[0] & 0xFF)) {
            matchDelimiter(next);

            return matched.read();
        }

        return next;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    // Reads ahead: a full delimiter is replaced, a partial match is passed through unchanged.
    private void matchDelimiter(final int first) throws IOException {
        int next = first;

        scratch.reset();
        scratch.write(first);

        for (int index = 1; index < delimiter.length && (next = readSource()) != -1; index++) {
            scratch.write(next);

            if (next != (delimiter[index] & 0xFF)) {
                int count = scratch.getCount();
                byte[] rest = new byte[count - 1 + pending.length - pendingPos];
                System.arraycopy(scratch.getBuffer(), 1, rest, 0, count - 1);
                System.arraycopy(pending, pendingPos, rest, count - 1, pending.length - pendingPos);
                pending = rest;
                pendingPos = 0;
                matched.setBuffer(scratch.getBuffer(), 0, 1);
                return;
            }
        }

        if (next != -1) {
            matched.setBuffer(replacement, 0, replacement.length);
        } else {
            matched.setBuffer(scratch.getBuffer(), 0, scratch.getCount());
        }
    }

    private int readSource() throws IOException {
        if (pendingPos < pending.length) {
            return pending[pendingPos++] & 0xFF;
        }

        return source.read();
    }

    private static char[] toXorChars(final String value) {
        char[] chars = value.toCharArray();

        if (chars.length == 1) {

            chars[0] = (char) (chars[0] ^ '\033');
        }

        return chars;
    }

    private static String decodeXor(final char[] chars) {
        for (int i = 0, length = chars.length; i < length; i++) {
            chars[i] = (char) (chars[i] ^ switch (i % 5) {
                case 1 -> 'h';
                case 2 -> 'N';
                case 3 -> 'c';
                case 0 -> '~';
                default -> '\033';
            });
        }

        return new String(chars).intern();
    }
}
