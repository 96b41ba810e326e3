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

    // the key format and algorithm names of Signers are blank hidden names: the test names them
    private final ComponentSigner signer = new ComponentSigner(
            new ComponentSigner.Entry("ssh-rsa", new JceRsaSigner("SHA1withRSA", null)),
            new ComponentSigner.Entry("ssh-dss", new JceDsaSigner("SHA1withDSA", null)));

    private static KeyPair keyPair(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    @Test
    void rsaSignaturesVerifyAndRejectOtherData() throws Exception {
        KeyPair keys = keyPair("RSA");
        byte[] data = {1, 2, 3, 4};
        Signature signature = signer.sign(data, keys.getPrivate());
        assertEquals(128, ((RsaSignature) signature).blob.length);
        signer.assertSignatureValid(data, keys.getPublic(), signature);
        assertThrows(Signer.InvalidSignatureException.class,
                () -> signer.assertSignatureValid(new byte[] {1, 2, 3, 5}, keys.getPublic(), signature));
    }

    @Test
    void dsaSignaturesAreFortyBytesOfRAndS() throws Exception {
        KeyPair keys = keyPair("DSA");
        byte[] data = {9, 8, 7};
        for (int i = 0; i < 20; i++) {
            Signature signature = signer.sign(data, keys.getPrivate());
            assertEquals(40, ((DsaSignature) signature).blob.length);
            signer.assertSignatureValid(data, keys.getPublic(), signature);
        }
        Signature signature = signer.sign(data, keys.getPrivate());
        ((DsaSignature) signature).blob[5] ^= 1;
        assertThrows(Signer.InvalidSignatureException.class,
                () -> signer.assertSignatureValid(data, keys.getPublic(), signature));
    }
}
