package com.elrorio.inet.ssh.protocol.v2.messages;

import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.RsaPublicKeyCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.keys.Signers;

/**
 * Public key types of the SSH transport (RFC 4253 section 6.6): the wire name and the JCA key algorithm.
 */
public enum KeyType {
    RSA(Signers.RSA_SHA1_DEFAULT.keyFormat, RsaPublicKeyCodec.keyFactoryAlgorithm),
    DSA(Signers.DSA_SHA1_DEFAULT.keyFormat, "DSA");

    public final String name;
    public final String algorithm;

    KeyType(String name, String algorithm) {
        this.name = name;
        this.algorithm = algorithm;
    }

    /**
     * Returns the SSH key type name for the given JCA key algorithm.
     */
    public static String nameOf(String algorithm) {
        for (KeyType type : values()) {
            if (type.algorithm.equalsIgnoreCase(algorithm)) {
                return type.name;
            }
        }
        throw new IllegalArgumentException(algorithm);
    }
}
