package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A payload compression of the SSH binary packet protocol (RFC 4253 section 6.2).
 */
public interface Compression {

    Compression NULL = new Compression() {
        @Override
        public int apply(byte[] in, int offset, int length, OutputStream out) throws OperationException {
            try {
                out.write(in, offset, length);
                return length;
            } catch (IOException e) {
                throw new OperationException(e);
            }
        }
    };

    /**
     * Compresses or decompresses {@code length} bytes of {@code in} to {@code out}, returning the number of bytes written.
     */
    int apply(byte[] in, int offset, int length, OutputStream out) throws OperationException;

    class OperationException extends IOException {
        public OperationException(Throwable cause) {
            super(cause);
        }
    }
}
