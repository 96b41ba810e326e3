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

    /**
     * The digest of file checksums (MD5, as S3's Content-MD5 and the remote checksum commands use).
     */
    public static Digester create() {
        try {
            return new Digest(java.security.MessageDigest.getInstance("MD5"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Digester checksumAlgorithm() {
        return create();
    }
}
