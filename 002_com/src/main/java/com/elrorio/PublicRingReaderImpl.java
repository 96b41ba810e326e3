package com.elrorio;

import org.bouncycastle.openpgp.PGPPublicKeyRing;

/**
 * Default {@link PublicRingReader}: holds the public key ring it was opened on.
 */
public class PublicRingReaderImpl implements PublicRingReader {
    private final PGPPublicKeyRing ring;

    public PublicRingReaderImpl(PGPPublicKeyRing ring) {
        this.ring = ring;
    }
}
