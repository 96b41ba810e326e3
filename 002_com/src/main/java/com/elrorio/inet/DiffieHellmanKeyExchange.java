package com.elrorio.inet;

import com.elrorio.ArrayUtil;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Digester;
import com.elrorio.Sha1Digest;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;

public class DiffieHellmanKeyExchange implements KeyExchange {
    private static final String algorithm = xorString(xorChars(""));
    private static final BigInteger generator = BigInteger.valueOf(2);
    private static final BigInteger prime = new BigInteger(xorString(xorChars("")), 16);
    private static final int maxAttempts = 10;

    private static final String keyExchangeError = xorString(xorChars(""));

    @Override
    public BytePair generateKeyPair() throws WrappedIOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            generator.initialize(new DHParameterSpec(prime, this.generator));

            for (int i = 0; i < maxAttempts; i++) {
                KeyPair keyPair = generator.genKeyPair();

                DHPublicKey dhPublicKey = (DHPublicKey) keyPair.getPublic();
                BigInteger y = dhPublicKey.getY();

                if (isValidPublicKey(y)) {
                    DHPrivateKey dhPrivateKey = (DHPrivateKey) keyPair.getPrivate();
                    return new BytePair(y.toByteArray(), dhPrivateKey.getX().toByteArray());
                }
            }

            throw new WrappedIOException(keyExchangeError);
        }
        catch (Exception ex) {
            throw WrappedIOException.rethrow(ex);
        }
    }

    @Override
    public byte[] deriveSecret(BytePair keyPair, byte[] otherPublicKey, int secretLen) throws WrappedIOException {
        try {
            BigInteger privateKey = new BigInteger(keyPair.second);
            BigInteger publicKey = new BigInteger(otherPublicKey);
            if (!isValidPublicKey(publicKey)) {
                throw new WrappedIOException(keyExchangeError);
            }
            byte[] k = modularExponent(publicKey, privateKey);

            return expandBytes(k, secretLen);
        }
        catch (Exception ex) {
            throw WrappedIOException.rethrow(ex);
        }
    }

    // accepts only 1 < y < prime - 1
    private boolean isValidPublicKey(BigInteger y) {
        return y.compareTo(BigInteger.ONE) > 0 && y.compareTo(prime.subtract(BigInteger.ONE)) < 0;
    }

    private byte[] modularExponent(BigInteger other, BigInteger privateKey) throws Exception {
        BigInteger k = other.modPow(privateKey, prime);
        return k.toByteArray();
    }

    private byte[] expandBytes(byte[] secret, int len) throws Exception {
        ByteArrayBuilder2 builder = new ByteArrayBuilder2(len);
        Digester digester = Sha1Digest.create();

        // extend to the requested length by hashing the output collected so far
        builder.write(digester.digest(secret));
        while (builder.getCount() < len) {
            digester.reset();
            builder.write(digester.digest(builder.getBuffer(), 0, builder.getCount()));
        }

        byte[] result = new byte[len];
        return ArrayUtil.copy(builder.getBuffer(), 0, result, 0, len);
    }
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 117);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 13);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 117);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 16);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 12);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 117);
            }
        }

        return new String(chars).intern();
    }
}
