package com.elrorio;

/**
 * Factory of the digests the program takes of keys and files.
 */
public final class Debug {

    private Debug() {
    }

    /**
     * The digest of SSH public key fingerprints: MD5 over the key blob (RFC 4716 section 4).
     */
    public static Digest fingerprintDigest() throws Exception {
        return Digest.create("MD5", null);
    }
}
