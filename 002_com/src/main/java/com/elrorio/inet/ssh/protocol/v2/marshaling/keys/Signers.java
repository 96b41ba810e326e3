package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

public class Signers {

    public static final ComponentSigner.Entry RSA_SHA1_DEFAULT = new ComponentSigner.Entry(decrypt(toChars("")), new JceRsaSigner(decrypt(toChars("")), null));
    public static final ComponentSigner.Entry RSA_SHA1_BC = new ComponentSigner.Entry(decrypt(toChars("")), new JceRsaSigner(decrypt(toChars("")), decrypt(toChars(""))));
    public static final ComponentSigner.Entry RSA_SHA256_DEFAULT = new ComponentSigner.Entry(decrypt(toChars("")), new JceRsaSigner(decrypt(toChars("")), null));
    public static final ComponentSigner.Entry RSA_SHA256_BC = new ComponentSigner.Entry(decrypt(toChars("")), new JceRsaSigner(decrypt(toChars("")), decrypt(toChars(""))));
    public static final ComponentSigner.Entry DSA_SHA1_DEFAULT = new ComponentSigner.Entry(decrypt(toChars("")), new JceDsaSigner(decrypt(toChars("")), null));
    public static final ComponentSigner.Entry DSA_SHA1_BC = new ComponentSigner.Entry(decrypt(toChars("")),new JceDsaSigner(decrypt(toChars("")), decrypt(toChars(""))));
    public static final ComponentSigner.Entry DSA_SHA256_DEFAULT = new ComponentSigner.Entry(decrypt(toChars("")), new JceDsaSigner(decrypt(toChars("")), null));
    public static final ComponentSigner.Entry DSA_SHA256_BC = new ComponentSigner.Entry(decrypt(toChars("")), new JceDsaSigner(decrypt(toChars("")), decrypt(toChars(""))));

    public static ComponentSigner initSha1Default(ComponentSigner signer) {
        signer.set(RSA_SHA1_DEFAULT);
        signer.set(DSA_SHA1_DEFAULT);
        return signer;
    }

    public static ComponentSigner initSha1BC(ComponentSigner signer) {
        signer.set(RSA_SHA1_BC);
        signer.set(DSA_SHA1_BC);
        return signer;
    }

    public static ComponentSigner sha256Default(ComponentSigner signer) {
        signer.set(RSA_SHA256_DEFAULT);
        signer.set(DSA_SHA256_DEFAULT);
        return signer;
    }

    public static ComponentSigner sha256BC(ComponentSigner signer) {
        signer.set(RSA_SHA256_BC);
        signer.set(DSA_SHA256_BC);
        return signer;
    }

    private Signers() {
    }

    // XOR-based string obfuscation used for the signer identifiers.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x60;
        }
        return chars;
    }

    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 120;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
