package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPublicKeySpec;

/**
 * A {@link Codec} reading/writing binary DSA public keys ("ssh-dss": mpint p, q, g, y; RFC 4253 section 6.6).
 */
public class DsaPublicKeyCodec implements Codec<PublicKey> {

    private final String provider;

    /**
     * @param provider security provider name, or {@code null} for default.
     */
    public DsaPublicKeyCodec(String provider) {
        this.provider = provider;
    }

    @Override
    public PublicKey read(InputStream in) throws IOException {
        BigInteger p = MpintCodec.readValue(in);
        BigInteger q = MpintCodec.readValue(in);
        BigInteger g = MpintCodec.readValue(in);
        BigInteger y = MpintCodec.readValue(in);
        try {
            KeyFactory keyFactory = provider != null
                    ? KeyFactory.getInstance(KeyType.DSA.algorithm, provider)
                    : KeyFactory.getInstance(KeyType.DSA.algorithm);
            return keyFactory.generatePublic(new DSAPublicKeySpec(y, p, q, g));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void write(PublicKey key, OutputStream out) throws IOException {
        DSAPublicKey dsa = (DSAPublicKey) key;
        DSAParams params = dsa.getParams();
        MpintCodec.writeValue(params.getP(), out);
        MpintCodec.writeValue(params.getQ(), out);
        MpintCodec.writeValue(params.getG(), out);
        MpintCodec.writeValue(dsa.getY(), out);
    }
}
