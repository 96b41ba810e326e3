package com.elrorio.inet.ssh.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

/** Host key fingerprints as known hosts hold them. */
class KeyFingerprintFormatTest {

    private static RSAPublicKey rsaKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return (RSAPublicKey) generator.generateKeyPair().getPublic();
    }

    private static void writeString(DataOutputStream out, byte[] value) throws Exception {
        out.writeInt(value.length);
        out.write(value);
    }

    @Test
    void fingerprintIsTheMd5OfTheKeyBlob() throws Exception {
        RSAPublicKey key = rsaKey();
        // "ssh-rsa" key blob (RFC 4253 section 6.6), fingerprint as in RFC 4716 section 4
        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(blob);
        writeString(out, "ssh-rsa".getBytes("US-ASCII"));
        writeString(out, key.getPublicExponent().toByteArray());
        writeString(out, key.getModulus().toByteArray());
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(blob.toByteArray())));

        String fingerprint = KeyFingerprintFormat.format(key);
        assertEquals(expected, fingerprint.replaceAll("[^0-9a-fA-F]", "").toLowerCase());
        assertEquals(fingerprint, KeyFingerprintFormat.format(key));
        assertNotEquals(fingerprint, KeyFingerprintFormat.format(rsaKey()));
    }
}
