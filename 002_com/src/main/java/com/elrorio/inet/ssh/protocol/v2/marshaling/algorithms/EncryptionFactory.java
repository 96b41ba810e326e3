package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import java.util.List;

/**
 * Supplies the encryption algorithms offered in key exchange and builds them from the derived keys.
 */
public interface EncryptionFactory {

    List<String> encryptions();

    Encryption clientToServerEncryptionFor(String name, KeyFactory keyFactory, Mode mode) throws OperationException;

    Encryption serverToClientEncryptionFor(String name, KeyFactory keyFactory, Mode mode) throws OperationException;

    enum Mode {
        ENCRYPTION,
        DECRYPTION
    }

    class OperationException extends Exception {
        public OperationException(Throwable cause) {
            super(cause);
        }
    }
}
