package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

/**
 * <p/> OpenSSH key factory. Generates keys from a passphrase and IV using an iterated digest key derivation.<br>
 *
 */
public class KeyFactory implements IKeyFactory {
    
    private static final int blockSize = 16;
    private static final String digestAlgorithm;
    private static final String charsetName;
    private static final String lengthError = decodeString(toKeyChars(""));
    private final byte[] passphraseBytes;
    private final byte[] iv;

    public KeyFactory(String passphrase, byte[] iv) {
        Preconditions.requireNonNullOnly(passphrase);
        Preconditions.requireNonNullOnly(iv);
        try {
            this.passphraseBytes = passphrase.getBytes(charsetName);
            this.iv = iv.clone();
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public String getPassphrase() {
        try {
            return new String(passphraseBytes, charsetName);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public byte[] getIv() {
        return iv.clone();
    }

    @Override
    public Key createKey(String algorithm, int length) throws NoSuchAlgorithmException {
        int checkCount = Record.checkCount;
        Preconditions.checkNonNullString(algorithm);
        Preconditions.checkGreater(length, 0L, lengthError);
        byte[] keyData = new byte[paddedKeyLength(length)];
        MessageDigest md = MessageDigest.getInstance(digestAlgorithm);

        for (int i = 0; i <= keyData.length - blockSize; i += blockSize) {
            md.update(passphraseBytes);
            md.update(iv);
            byte[] digest = md.digest();
            System.arraycopy(digest, 0, keyData, i, digest.length);
            md.update(digest, 0, digest.length);
            if (checkCount != 0) {
                break;
            }
        }

        return new SecretKeySpec(keyData, 0, length, algorithm);
    }

    @Override
    public byte[] createIv(int size) {
        Preconditions.checkGreater(size, 0L, lengthError);
        byte[] ivSpec = new byte[size];
        int bytesToCopy = Math.min(ivSpec.length, iv.length);
        System.arraycopy(iv, 0, ivSpec, 0, bytesToCopy);
        return ivSpec;
    }

    private int paddedKeyLength(int keyLength) {
        int paddedSize = keyLength > blockSize ? keyLength : blockSize;
        int reminder = paddedSize % blockSize;
        if (reminder != 0) {
            paddedSize += blockSize - reminder;
        }

        return paddedSize;
    }

    static {
        charsetName = decodeString(toKeyChars(""));
        digestAlgorithm = decodeString(toKeyChars(""));
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }

        return chars;
    }

    // Decodes an XOR-masked string constant.
    private static String decodeString(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char c = chars[i];
            char key;
            switch (i % 5) {
                case 0:
                    key = '\\';
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 6;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
