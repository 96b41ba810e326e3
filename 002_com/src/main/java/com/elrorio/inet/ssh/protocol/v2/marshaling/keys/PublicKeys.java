package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;

public class PublicKeys {

    public static final PublicKeyCodec.Entry RSA_DEFAULT = new PublicKeyCodec.Entry(KeyType.RSA, new RsaPublicKeyCodec(null));
    public static final PublicKeyCodec.Entry RSA_BC = new PublicKeyCodec.Entry(KeyType.RSA, new RsaPublicKeyCodec(decrypt(encrypt(""))));
    public static final PublicKeyCodec.Entry DSA_DEFAULT = new PublicKeyCodec.Entry(KeyType.DSA, new DsaPublicKeyCodec(null));
    public static final PublicKeyCodec.Entry DSA_BC = new PublicKeyCodec.Entry(KeyType.DSA, new DsaPublicKeyCodec(decrypt(encrypt(""))));

    public static PublicKeyCodec initDefault(PublicKeyCodec codec) {
        codec.set(RSA_DEFAULT);
        codec.set(DSA_DEFAULT);
        return codec;
    }

    public static PublicKeyCodec initBC(PublicKeyCodec codec) {
        codec.set(RSA_BC);
        codec.set(DSA_BC);
        return codec;
    }

    private PublicKeys() {
    }

    // XOR-based string obfuscation used for the provider names.
    private static char[] encrypt(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x23;
        }
        return chars;
    }

    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
