package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.util.List;

public interface MacFactory {
    List<String> macs();

    Mac clientToServerMacFor(String name, KeyFactory factory) throws OperationException;

    Mac serverToClientMacFor(String name, KeyFactory factory) throws OperationException;

    class OperationException extends Exception {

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
}
