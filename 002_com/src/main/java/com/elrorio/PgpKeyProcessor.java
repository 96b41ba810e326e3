package com.elrorio;

import org.bouncycastle.openpgp.PGPPublicKey;

public interface PgpKeyProcessor {

    /**
     * @param key -- Source key that will be processed.
     * @return      Processed key.
     * @throws PgpException if the key cannot be processed.
     */
    PGPPublicKey process(PGPPublicKey key) throws PgpException;
}
