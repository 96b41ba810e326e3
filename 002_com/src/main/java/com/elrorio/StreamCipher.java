/*
 * Wraps streams with a javax.crypto Cipher for a given algorithm and raw key. Each wrap or unwrap
 * call builds a fresh cipher around a zero IV: encrypt mode for the wrap methods, decrypt mode for
 * the unwrap methods. The transformation string comes from a format constant filled in with the
 * algorithm name.
 */
package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StreamCipher implements StreamTransformer {

    private static final String transformationFormat = decodeString(decodeChars(""));

    private final String algorithm;
    /**
     * The caller's array is kept as given, so changes made to it after construction affect ciphers
     * created later.
     */
    private final byte[] key;

    public StreamCipher(String algorithm, byte[] key) {
        Preconditions.requireNonNull((Object) algorithm);
        this.algorithm = algorithm;
        Preconditions.requireNonNull(key);
        this.key = key;
    }

    @Override
    public InputStream wrapInput(InputStream in) throws IOException {
        try {
            // Encrypts on read: bytes read from the returned stream are the ciphertext of in.
            Cipher c = createCipher(Cipher.ENCRYPT_MODE);
            return new CipherInputStream(in, c);
        } catch (Exception e) {
            throw new WrappedIoException(e);
        }
    }

    @Override
    public InputStream unwrapInput(InputStream in) throws IOException {
        try {
            // Decrypts on read: in supplies ciphertext, and the returned stream yields plaintext.
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            return new CipherInputStream(in, cipher);
        } catch (Exception e) {
            throw new WrappedIoException(e);
        }
    }

    @Override
    public OutputStream wrapOutput(OutputStream out) throws IOException {
        // Plaintext written to the returned stream reaches out encrypted. CipherOutputStream
        // processes the final block only on close, so the caller must close it.
        try {
            Cipher c = createCipher(Cipher.ENCRYPT_MODE);
            return new CipherOutputStream(out, c);
        } catch (Exception e) {
            throw new WrappedIoException(e);
        }
    }

    @Override
    public OutputStream unwrapOutput(OutputStream out) throws IOException {
        try {
            // Ciphertext written to the returned stream reaches out decrypted; here too the output
            // is completed only by close.
            Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
            return new CipherOutputStream(out, cipher);
        } catch (Exception e) {
            throw new WrappedIoException(e);
        }
    }

    // The IV is a zero-filled block of the cipher's block size.
    private Cipher createCipher(int mode) throws Exception {
        String transformation = String.format(transformationFormat, algorithm);
        Cipher cipher = Cipher.getInstance(transformation);
        // The IV length follows the chosen transformation's block size, for example 16 bytes for a
        // cipher with 16-byte blocks.
        byte[] iv = new byte[cipher.getBlockSize()];
        cipher.init(mode, new SecretKeySpec(key, algorithm), new IvParameterSpec(iv));
        return cipher;
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 49);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 103 : i % 5 == 1 ? 76 : i % 5 == 2 ? 51
                    : i % 5 == 3 ? 80 : 49));
        }
        return new String(chars).intern();
    }

}
