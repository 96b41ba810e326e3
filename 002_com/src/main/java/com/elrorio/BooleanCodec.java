package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes a boolean on a stream as one byte: 1 for true, 0 for false; any byte other
 * than 0 reads as true.
 */
public class BooleanCodec {

    public static void writeValue(boolean value, OutputStream out) throws IOException {
        out.write(value ? 1 : 0);
    }

    /**
     * @throws java.io.EOFException if the stream has ended
     */
    public static boolean readValue(InputStream in) throws IOException {
        return IoUtils.readUnsignedByte(in) != 0;
    }

    private BooleanCodec() {
    }
}
