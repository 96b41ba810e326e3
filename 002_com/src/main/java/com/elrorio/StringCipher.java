package com.elrorio;

import javax.crypto.Cipher;

public class StringCipher {
    private final String algorithm;
    private final byte[] key;
    private final byte[] iv;
    private static final String charset;
    private static final String[] encoded;

    public static StringCipher fromKeyBytes(byte[] key) {
        return new StringCipher(encoded[1], key, new byte[8]);
    }

    public static StringCipher fromKeyHex(String key) {
        return StringCipher.fromHex(encoded[1], key);
    }

    public static StringCipher fromKeyBytesAlt(byte[] key) {
        return new StringCipher(encoded[0], key, new byte[8]);
    }

    public static StringCipher fromKeyHexAlt(String key) {
        return StringCipher.fromHex(encoded[0], key);
    }

    public static StringCipher fromHex(String algorithm, String key) {
        char[] keyChars = key.toCharArray();
        try {
            byte[] bytes = CipherUtils.keyBytes(keyChars, 16);
            byte[] iv = CipherUtils.keyBytes(keyChars, 8);
            return new StringCipher(algorithm, bytes, iv);
        } catch (ApplicationException e) {
            throw new RuntimeException(e);
        }
    }

    public static String encryptWith(String id, String keyAsHex) {
        return StringCipher.fromKeyHex(keyAsHex).encrypt(id);
    }

    public static String decryptWith(String encryptedId, String keyAsHex) {
        return StringCipher.fromKeyHex(keyAsHex).decrypt(encryptedId);
    }

    public StringCipher(String algorithm, byte[] key, byte[] iv) {
        Preconditions.checkNotNull((Object)algorithm);
        this.algorithm = algorithm;
        Preconditions.checkNotNull(key);
        this.key = key;
        Preconditions.checkNotNull(iv);
        this.iv = iv;
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        if (value.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = CipherUtils.encryptionCipher(this.algorithm, this.key, this.iv, null);
            byte[] valueBytes = cipher.doFinal(value.getBytes(charset));
            return Base64Format.formatData(valueBytes);
        } catch (Exception e) {
            throw new CipherRuntimeException(e);
        }
    }

    public String decrypt(String encryptedValue) {
        if (encryptedValue == null) {
            return null;
        }
        if (encryptedValue.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = CipherUtils.decryptionCipher(this.algorithm, this.key, this.iv, null);
            byte[] bytes = cipher.doFinal(Base64Format.parseData(encryptedValue));
            return new String(bytes, charset);
        } catch (Exception e) {
            throw new CipherRuntimeException(e);
        }
    }

    private static char[] decodeChars(String text) {
        char[] value = text.toCharArray();
        if (value.length == 1) {
            char[] cArray = value;
            cArray[0] = (char)(cArray[0] ^ 0x4E);
        }
        return value;
    }

    private static String decodeString(char[] value) {
        int n = value.length;
        int n2 = 0;
        while ((int)n > n2) {
            int n3 = n2;
            value[n3] = (char)(value[n3] ^ "\u0011IKfN".charAt(n2 % 5));
            n2 = (int)n2 + 1;
        }
        return new String(value).intern();
    }

    static {
        String[] stringArray = new String[2];
        stringArray[0] = StringCipher.decodeString(StringCipher.decodeChars(""));
        stringArray[1] = StringCipher.decodeString(StringCipher.decodeChars(""));
        encoded = stringArray;
        charset = StringCipher.decodeString(StringCipher.decodeChars(""));
    }
}
