package com.elrorio;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public interface PgpKeyFactory {

    Compressor createKeyPair(PGPPublicKey key, PGPPrivateKey privateKey, String id, boolean isPublicKey, boolean isMasterKey, boolean isArmored) throws PgpException;

    Processor openSecretRing(PGPSecretKeyRing secretKeyRing, char[] passPhrase, PGPPublicKeyRing publicKeyRing) throws PgpException;

    Transformer2 decryptKey(PGPPrivateKey privateKey, String id) throws PgpException;

    PublicRingReader readPublicRing(PGPPublicKeyRing publicKeyRing) throws PgpException;

    PgpKeyProcessor signWith(PGPPrivateKey signKey) throws PgpException;
}
