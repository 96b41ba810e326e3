package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.io.IOException;

/**
 * A packet cipher of the SSH binary packet protocol (RFC 4253 section 6.3).
 */
public interface Encryption {

    Encryption NULL = new Encryption() {
        @Override
        public int blockLength() {
            return 0;
        }

        @Override
        public void apply(byte[] in, int offset, int length, byte[] out, int outOffset) {
            if (in != out || offset != outOffset) {
                System.arraycopy(in, offset, out, outOffset, length);
            }
        }
    };

    /**
     * Returns the cipher block size in bytes (0 for a stream cipher).
     */
    int blockLength();

    /**
     * Encrypts or decrypts {@code length} bytes of {@code in} into {@code out}; the arrays may be the same.
     */
    void apply(byte[] in, int offset, int length, byte[] out, int outOffset) throws OperationException;

    class OperationException extends IOException {
        public OperationException() {
        }

        public OperationException(String message) {
            super(message);
        }

        public OperationException(Throwable cause) {
            super(cause);
        }
    }
}
