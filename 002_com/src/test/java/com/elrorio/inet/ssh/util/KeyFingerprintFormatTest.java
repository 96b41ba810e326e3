package com.elrorio.inet.ssh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.DSAPublicKey;
import org.junit.jupiter.api.Test;

/** Host key fingerprints as known hosts hold them. */
class KeyFingerprintFormatTest {

    private static PublicKey key(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(1024);
        return generator.generateKeyPair().getPublic();
    }

    private static void writeString(DataOutputStream out, byte[] value) throws Exception {
        out.writeInt(value.length);
        out.write(value);
    }

    // The key type names (KeyType, from Signers' blank key formats) are blank: a DSA key blob (RFC 4253
    // section 6.6) starts with a blank name, and an RSA key, whose key algorithm name is blank too
    // (RsaPublicKeyCodec), has no type and no fingerprint.
    @Test
    void fingerprintIsTheMd5OfTheKeyBlob() throws Exception {
        DSAPublicKey key = (DSAPublicKey) key("DSA");
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(blob);
        writeString(out, new byte[0]);
        for (BigInteger n : new BigInteger[] {key.getParams().getP(), key.getParams().getQ(), key.getParams().getG(), key.getY()}) {
            writeString(out, n.toByteArray());
        }
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(blob.toByteArray())));

        String fingerprint = KeyFingerprintFormat.format(key);
        assertEquals(expected, fingerprint.replaceAll("[^0-9a-fA-F]", "").toLowerCase());
        assertNotEquals(fingerprint, KeyFingerprintFormat.format(key("DSA")));
        PublicKey rsa = key("RSA");
        assertThrows(IllegalArgumentException.class, () -> KeyFingerprintFormat.format(rsa));
    }
}
