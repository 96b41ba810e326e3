package com.elrorio.inet.ssh.util.keyreader;

import java.security.KeyPair;

/**
 * A private key file format that a key pair can be restored from.
 */
public interface KeyPairFormat {

    /**
     * Restores the key pair encoded in the given file contents, decrypting it with the passphrase if it is encrypted.
     *
     * @throws FormatException if the data is not in this format or cannot be decoded.
     */
    KeyPair restoreKeyPair(byte[] data, String passphrase) throws FormatException;
}
