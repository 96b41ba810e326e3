package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * "ssh-rsa" signatures (RFC 4253 section 6.6) through a JCA signature algorithm such as SHA1withRSA.
 */
public class JceRsaSigner implements Signer {

    private final String algorithm;
    private final String provider;

    public JceRsaSigner(String algorithm, String provider) {
        this.algorithm = algorithm;
        this.provider = provider;
    }

    @Override
    public Signature sign(byte[] data, PrivateKey privateKey) throws Exception {
        java.security.Signature signature = signatureInstance();
        signature.initSign(privateKey);
        signature.update(data);
        return new RsaSignature(signature.sign());
    }

    @Override
    public void assertSignatureValid(byte[] data, PublicKey publicKey, Signature signature) throws Exception {
        java.security.Signature verifier = signatureInstance();
        verifier.initVerify(publicKey);
        verifier.update(data);
        if (!verifier.verify(((RsaSignature) signature).blob)) {
            throw new InvalidSignatureException();
        }
    }

    private java.security.Signature signatureInstance() throws Exception {
        return provider != null
                ? java.security.Signature.getInstance(algorithm, provider)
                : java.security.Signature.getInstance(algorithm);
    }
}
