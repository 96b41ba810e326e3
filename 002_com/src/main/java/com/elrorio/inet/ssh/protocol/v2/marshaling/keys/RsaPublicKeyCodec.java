package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.MpintCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * A {@link Codec} implementation reading/writing binary RSA public keys.
 */
public class RsaPublicKeyCodec implements Codec<PublicKey> {

    public static final String keyFactoryAlgorithm = decrypt(encrypt(""));
    private final String provider;

    /**
     * Constructs a codec.
     *
     * @param provider security provider name, or {@code null} for default.
     */
    public RsaPublicKeyCodec(String provider) {
        this.provider = provider;
    }

    @Override
    public PublicKey read(InputStream in) throws IOException {
        BigInteger exponent = MpintCodec.readValue(in);
        BigInteger modulus = MpintCodec.readValue(in);
        try {
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = provider!=null ?
                KeyFactory.getInstance(keyFactoryAlgorithm, provider) :
                KeyFactory.getInstance(keyFactoryAlgorithm);
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void write(PublicKey key, OutputStream out) throws IOException {
        RSAPublicKey rsa = (RSAPublicKey)key;
        MpintCodec.writeValue(rsa.getPublicExponent(), out);
        MpintCodec.writeValue(rsa.getModulus(), out);
    }

    // XOR-based string obfuscation used for the algorithm name.
    private static char[] encrypt(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
