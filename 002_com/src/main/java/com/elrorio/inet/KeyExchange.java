package com.elrorio.inet;

/**
 * Key agreement of the control client: a key pair whose public half ({@link BytePair#first}) goes to the peer,
 * and the shared secret derived from it and the peer's public key.
 */
public interface KeyExchange {

    BytePair generateKeyPair() throws WrappedIOException;

    byte[] deriveSecret(BytePair keyPair, byte[] otherPublicKey, int secretLen) throws WrappedIOException;
}
