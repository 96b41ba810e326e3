package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import org.junit.jupiter.api.Test;

/** "ssh-rsa" and "ssh-dss" signatures (RFC 4253 section 6.6) made and checked through the JCA. */
class ComponentSignerTest {

    // the signature algorithm names of Signers are blank hidden names: the test names them
    private final Signer rsa = new JceRsaSigner("SHA1withRSA", null);
    private final Signer dsa = new JceDsaSigner("SHA1withDSA", null);

    private static KeyPair keyPair(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    void rsaSignaturesVerifyAndRejectOtherData() throws Exception {
        KeyPair keys = keyPair("RSA");
        byte[] data = {1, 2, 3, 4};
        Signature signature = rsa.sign(data, keys.getPrivate());
        assertEquals(128, ((RsaSignature) signature).blob.length);
        rsa.assertSignatureValid(data, keys.getPublic(), signature);
        assertThrows(Signer.InvalidSignatureException.class,
                () -> rsa.assertSignatureValid(new byte[] {1, 2, 3, 5}, keys.getPublic(), signature));
    }

    @Test
    void dsaSignaturesAreFortyBytesOfRAndS() throws Exception {
        KeyPair keys = keyPair("DSA");
        byte[] data = {9, 8, 7};
        for (int i = 0; i < 20; i++) {
            Signature signature = dsa.sign(data, keys.getPrivate());
            assertEquals(40, ((DsaSignature) signature).blob.length);
            dsa.assertSignatureValid(data, keys.getPublic(), signature);
        }
        Signature signature = dsa.sign(data, keys.getPrivate());
        ((DsaSignature) signature).blob[5] ^= 1;
        assertThrows(Signer.InvalidSignatureException.class,
                () -> dsa.assertSignatureValid(data, keys.getPublic(), signature));
    }

    // A signer picks its entry by the key's SSH type name (KeyType), whose names are Signers' blank key
    // formats (Signers:5-12) and whose RSA key algorithm is RsaPublicKeyCodec's blank name: an RSA key finds
    // no type; a DSA key gets the entry set last under the blank name, and its blank signature algorithm stops it.
    @Test
    void componentSignerStopsOnBlankNames() throws Exception {
        ComponentSigner signer = Signers.initSha1Default(new ComponentSigner());
        KeyPair rsaKeys = keyPair("RSA");
        assertEquals("RSA", assertThrows(IllegalArgumentException.class,
                () -> signer.sign(new byte[] {1}, rsaKeys.getPrivate())).getMessage());
        KeyPair dsaKeys = keyPair("DSA");
        assertThrows(java.security.NoSuchAlgorithmException.class, () -> signer.sign(new byte[] {1}, dsaKeys.getPrivate()));
    }
}
