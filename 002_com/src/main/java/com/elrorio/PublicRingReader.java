package com.elrorio;

/**
 * An opened public key ring, as {@link PgpKeyFactory#readPublicRing} hands it back.
 */
public interface PublicRingReader {
}
