package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.util.keyreader.CipherFactory;
import com.elrorio.inet.ssh.util.keyreader.FormatException;
import com.elrorio.inet.ssh.util.keyreader.IKeyFactory;

import javax.crypto.Cipher;

/**
 * <p/> Keeps data of openssh formatted key.
 *
 */
public class Record {
    
    public static final String NO_ENCRYPTION;
    private static final String[] messages;
    private final String algorithm;
    private final String procType;
    private final String encryptionAlgorithm;
    private final byte[] iv;
    private final byte[] keyPairData;
    public static int checkCount;

    public Record(String algorithm, String procType, String encryptionAlgorithm, byte[] iv, byte[] keyPairData) {
        Preconditions.checkNonNullString(algorithm);
        Preconditions.requireNonNullOnly(procType);
        Preconditions.checkNonNullString(encryptionAlgorithm);
        Preconditions.requireNonNullOnly(iv);
        Preconditions.requireNonNullOnly(keyPairData);
        this.algorithm = algorithm;
        this.procType = procType;
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.iv = iv.clone();
        this.keyPairData = keyPairData.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getProcType() {
        return procType;
    }

    public boolean isEncrypted() {
        return !encryptionAlgorithm.equalsIgnoreCase(NO_ENCRYPTION);
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public byte[] getIv() {
        return iv.clone();
    }

    public byte[] getKeyPairData() {
        return keyPairData.clone();
    }

    public Record decrypt(CipherFactory cipherFactory, IKeyFactory keyFactory) throws FormatException {
        Preconditions.requireNonNullOnly(cipherFactory);
        Preconditions.requireNonNullOnly(keyFactory);
        if (!isEncrypted()) {
            return this;
        } else {
            try {
                Cipher cipher = cipherFactory.createDecipher(encryptionAlgorithm, keyFactory);
                byte[] decryptedKeyPair = cipher.doFinal(keyPairData);
                return new Record(algorithm, procType, NO_ENCRYPTION, iv, decryptedKeyPair);
            } catch (Exception ex) {
                throw new FormatException(ex.getMessage());
            }
        }
    }

    public Record encrypt(String variant, CipherFactory cipherFactory, IKeyFactory keyFactory) throws FormatException {
        Preconditions.checkNonNullString(variant);
        Preconditions.requireNonNullOnly(cipherFactory);
        Preconditions.requireNonNullOnly(keyFactory);
        try {
            Cipher cipher = cipherFactory.createEncipher(variant, keyFactory);
            byte[] encryptedKeyPair = cipher.doFinal(keyPairData);
            return new Record(algorithm, procType, variant, iv, encryptedKeyPair);
        } catch (Exception ex) {
            throw new FormatException(ex.getMessage());
        }
    }

    @Override
    public String toString() {
        return algorithm + messages[2] + (isEncrypted() ? messages[1] : messages[0]);
    }

    static {
        messages = new String[]{
                decodeString(toKeyChars("")),
                decodeString(toKeyChars("")),
                decodeString(toKeyChars(""))
        };
        NO_ENCRYPTION = decodeString(toKeyChars(""));
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 8;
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
                    key = 'C';
                    break;
                case 1:
                    key = '$';
                    break;
                case 2:
                    key = 'F';
                    break;
                case 3:
                    key = 'A';
                    break;
                default:
                    key = 8;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
