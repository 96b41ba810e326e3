package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.RsaSignature;

/**
 * The signature formats of RFC 4253 section 6.6.
 */
public class Signatures {

    public static final SignatureCodec.Entry RSA = new SignatureCodec.Entry(KeyType.RSA, RsaSignature.class, new RsaSignatureCodec());
    public static final SignatureCodec.Entry DSA = new SignatureCodec.Entry(KeyType.DSA, DsaSignature.class, new DsaSignatureCodec());

    private Signatures() {
    }

    public static SignatureCodec init(SignatureCodec codec) {
        return codec.set(RSA, DSA);
    }
}
