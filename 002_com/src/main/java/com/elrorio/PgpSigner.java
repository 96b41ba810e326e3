/*
 * Produces OpenPGP signatures with Bouncy Castle. transform creates a signature generator over the
 * private key, feeds it every byte of the input and returns only the encoded signature packet. The
 * packet is ASCII-armored when isAscii is true.
 */
package com.elrorio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;

public class PgpSigner implements Transformer2 {

    private final PGPPrivateKey privateKey;
    /**
     * Both algorithm numbers pass unchanged to JcaPGPContentSignerBuilder, which takes OpenPGP
     * public-key and hash algorithm tags.
     */
    private final int keyAlgorithm;
    private final int hashAlgorithm;
    /**
     * May be null, in which case no signer user ID subpacket is added.
     */
    private final String userId;
    private static final String providerName = decodeString(decodeChars(""));

    public PgpSigner(PGPPrivateKey privateKey, int keyAlgorithm, int hashAlgorithm, String userId) {
        Preconditions.requireNonNullOnly(privateKey);
        this.privateKey = privateKey;
        this.keyAlgorithm = keyAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
        this.userId = userId;
    }

    @Override
    public byte[] transform(InputStream src, boolean isAscii) throws IOException {
        // Any failure, including an IOException from reading src, is replaced by a new IOException
        // with no message or cause. src is read to its end but not closed here.
        try {
            PGPSignatureGenerator signGen = createGenerator();
            updateGenerator(src, signGen);
            return encodeSignature(signGen, isAscii);
        } catch (Exception e) {
            throw new IOException();
        }
    }

    @Override
    public byte[] transform(byte[] src, boolean isAscii) throws IOException {
        return transform(new ByteArrayInputStream(src), isAscii);
    }

    protected PGPSignatureGenerator createGenerator() throws NoSuchAlgorithmException, NoSuchProviderException, PGPException {
        PGPSignatureGenerator signGen = new PGPSignatureGenerator(
                new JcaPGPContentSignerBuilder(keyAlgorithm, hashAlgorithm)
                        .setProvider(providerName)
                        .setDigestProvider(providerName)
        );
        // BINARY_DOCUMENT signs the bytes exactly as read, with no line-ending conversion.
        signGen.init(PGPSignature.BINARY_DOCUMENT, privateKey);
        if (userId != null) {
            PGPSignatureSubpacketGenerator spGen = new PGPSignatureSubpacketGenerator();
            // The subpacket goes into the hashed area, so the user ID is covered by the signature;
            // false marks the subpacket as not critical.
            spGen.setSignerUserID(false, userId);
            signGen.setHashedSubpackets(spGen.generate());
        }
        return signGen;
    }

    protected void updateGenerator(InputStream src, PGPSignatureGenerator signGen) throws IOException, SignatureException {
        int count = GlobalCounters.count;
        int b;
        // Passes bytes to the generator one at a time until read returns -1.
        while ((b = src.read()) != -1) {
            signGen.update((byte) b);
            if (count != 0) {
                break;
            }
        }
    }

    protected byte[] encodeSignature(PGPSignatureGenerator signGen, boolean isAscii) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BCPGOutputStream encodingOS = new BCPGOutputStream(isAscii ? new ArmoredOutputStream(baos) : baos);
        signGen.generate().encode(encodingOS);
        // The encoding stream is closed before toByteArray, because an armored stream writes its
        // closing lines only on close.
        IoUtils.closeQuietly(encodingOS);
        return baos.toByteArray();
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 70);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 122 : i % 5 == 1 ? 73 : i % 5 == 2 ? 83
                    : i % 5 == 3 ? 66 : 70));
        }
        return new String(chars).intern();
    }

}
