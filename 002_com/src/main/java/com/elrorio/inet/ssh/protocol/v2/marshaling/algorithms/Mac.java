package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.io.IOException;
import java.io.OutputStream;

public interface Mac {
    Mac NULL = new Mac() {
        @Override
        public int digestLength() {
            return 0;
        }

        @Override
        public void apply(byte[] data, byte[] sequenceNumber, int offset, int length, OutputStream out) {
        }

        @Override
        public void assertMacValid(byte[] remoteMacBuffer, byte[] data, int sequenceNumber, int offset, byte[] payload) {
        }
    };

    int digestLength();

    void apply(byte[] in, byte[] sequenceNumber, int offset, int len, OutputStream out) throws OperationException;

    void assertMacValid(byte[] remoteMacBuffer, byte[] data, int sequenceNumber, int offset, byte[] mac) throws OperationException;

    class OperationException extends IOException {
        public OperationException() {
        }

        public OperationException(String message) {
            super(message);
        }

        public OperationException(String message, Throwable cause) {
            super(message, cause);
        }

        public OperationException(Throwable cause) {
            super(cause);
        }
    }

    class MacNotValidException extends OperationException {
    }
}
