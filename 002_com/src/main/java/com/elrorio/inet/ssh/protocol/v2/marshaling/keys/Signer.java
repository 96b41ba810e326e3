package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Abstracts signing/signature assertion.
 */
public interface Signer {

    /**
     * Signs the specified data.
     *
     * @param data data to sign.
     * @param privateKey private key used to sign the data.
     * @return a {@link Signature} instance capturing the signed data.
     * @throws Exception if a signing error occurs.
     */
    Signature sign(byte[] data, PrivateKey privateKey) throws Exception;

    /**
     * Asserts the specified signature signs the given data using the specified key.
     *
     * @param data original signed data.
     * @param publicKey public key used to sign the data.
     * @param signature signature to verify.
     * @throws Exception if the specified signature fails assertion, or any other error occurs during assertion.
     */
    void assertSignatureValid(byte[] data, PublicKey publicKey, Signature signature) throws Exception;

    class InvalidSignatureException extends Exception {

    }

}
