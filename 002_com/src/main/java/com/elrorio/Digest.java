package com.elrorio;

import java.security.MessageDigest;

public class Digest implements Digester {

    private final MessageDigest digest;

    public static Digest create(String algorithm, String provider) throws Exception {
        MessageDigest digest = provider != null ? MessageDigest.getInstance(algorithm, provider) : MessageDigest.getInstance(algorithm);
        return new Digest(digest);
    }

    public Digest(MessageDigest digest) {
        Preconditions.checkNotNull(digest);
        this.digest = digest;
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestLength();
    }

    @Override
    public Digester reset() {
        this.digest.reset();
        return this;
    }

    @Override
    public Digester update(byte input) {
        digest.update(input);
        return this;
    }

    @Override
    public Digester update(byte[] input) {
        digest.update(input);
        return this;
    }

    @Override
    public Digester update(byte[] input, int offset, int length) {
        digest.update(input, offset, length);
        return this;
    }

    @Override
    public byte[] finish() {
        return digest.digest();
    }

    @Override
    public byte[] digest(byte[] input) {
        return digest.digest(input);
    }

    @Override
    public byte[] digest(byte[] input, int offset, int length) {
        update(input, offset, length);
        return digest.digest();
    }

    @Override
    public String toString() {
        return label + digest.getAlgorithm() + '}';
    }

    private static final String label = decodeString(

            decodeChars(




                    ""));
    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= 'f';
                    break;

                case 1:
                    decoded[i] ^= 22;

                    break;

                case 2:
                    decoded[i] ^= '6';
                    break;

                case 3:
                    decoded[i] ^= '8';

                    break;

                case 4:
                    decoded[i] ^= 16;
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 16;

        return ch;


    }

}
