package com.elrorio;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key material from hex digits, and ciphers set up with a key and an initialisation vector.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    /**
     * The first {@code length} bytes written as hex digits in {@code hex} (two digits a byte).
     *
     * @throws ApplicationException if there are fewer digits, or a character that is no hex digit
     */
    public static byte[] keyBytes(char[] hex, int length) throws ApplicationException {
        if (hex.length < 2 * length) {
            throw new ApplicationException(new IllegalArgumentException(Integer.toString(hex.length)));
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = Character.digit(hex[2 * i], 16);
            int low = Character.digit(hex[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                throw new ApplicationException(new NumberFormatException(new String(hex, 2 * i, 2)));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** A cipher for the transformation, initialised to encrypt; provider null: the first that offers it. */
    public static Cipher encryptionCipher(String transformation, byte[] key, byte[] iv, String provider)
            throws GeneralSecurityException {
        return initCipher(Cipher.ENCRYPT_MODE, transformation, key, iv, provider);
    }

    /** A cipher for the transformation, initialised to decrypt; provider null: the first that offers it. */
    public static Cipher decryptionCipher(String transformation, byte[] key, byte[] iv, String provider)
            throws GeneralSecurityException {
        return initCipher(Cipher.DECRYPT_MODE, transformation, key, iv, provider);
    }

    private static Cipher initCipher(int mode, String transformation, byte[] key, byte[] iv, String provider)
            throws GeneralSecurityException {
        Cipher cipher = provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
        int slash = transformation.indexOf('/');
        String keyAlgorithm = slash < 0 ? transformation : transformation.substring(0, slash);
        cipher.init(mode, new SecretKeySpec(key, keyAlgorithm), new IvParameterSpec(iv));
        return cipher;
    }
}
