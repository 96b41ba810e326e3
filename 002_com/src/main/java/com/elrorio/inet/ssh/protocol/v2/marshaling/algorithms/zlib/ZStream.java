package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms.zlib;

import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A zlib stream (RFC 1950) in the style of the zlib C interface, over {@link Deflater} and {@link Inflater}:
 * the caller sets the input and output windows, calls {@link #deflate(int)} or {@link #inflate(int)},
 * and reads back how much of each window is left. Every call flushes (SYNC_FLUSH), as SSH packets need.
 */
public class ZStream {

    public static final int Z_OK = 0;
    public static final int Z_DATA_ERROR = -3;
    public static final int Z_BUF_ERROR = -5;

    public byte[] nextIn;
    public int nextInIndex;
    public int availIn;

    public byte[] nextOut;
    public int nextOutIndex;
    public int availOut;

    private Deflater deflater;
    private Inflater inflater;

    public int deflateInit(int level) {
        deflater = new Deflater(level);
        return Z_OK;
    }

    public int deflate(int flush) {
        if (availIn > 0) {
            // the deflater keeps the input it has not compressed yet for the next calls
            deflater.setInput(nextIn, nextInIndex, availIn);
            consumed(0);
        }
        int written = deflater.deflate(nextOut, nextOutIndex, availOut, Deflater.SYNC_FLUSH);
        produced(written);
        return Z_OK;
    }

    public int inflateInit() {
        inflater = new Inflater();
        return Z_OK;
    }

    public int inflate(int flush) {
        if (availIn > 0) {
            inflater.setInput(nextIn, nextInIndex, availIn);
        }
        int written;
        try {
            written = inflater.inflate(nextOut, nextOutIndex, availOut);
        } catch (DataFormatException e) {
            return Z_DATA_ERROR;
        }
        consumed(inflater.getRemaining());
        produced(written);
        return written > 0 ? Z_OK : Z_BUF_ERROR;
    }

    private void consumed(int remaining) {
        nextInIndex += availIn - remaining;
        availIn = remaining;
    }

    private void produced(int written) {
        nextOutIndex += written;
        availOut -= written;
    }
}
