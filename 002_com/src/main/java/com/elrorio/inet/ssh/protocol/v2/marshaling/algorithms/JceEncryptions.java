package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class JceEncryptions {

    public static final JceEncryptionFactory.Entry NONE;

    public static final JceEncryptionFactory.Entry THREE_DES_CBC;
    public static final JceEncryptionFactory.Entry THREE_DES_CTR;
    public static final JceEncryptionFactory.Entry BLOWFISH_CBC;
    public static final JceEncryptionFactory.Entry BLOWFISH_CTR;
    public static final JceEncryptionFactory.Entry TWOFISH128_CBC;
    public static final JceEncryptionFactory.Entry TWOFISH128_CTR;
    public static final JceEncryptionFactory.Entry TWOFISH192_CBC;
    public static final JceEncryptionFactory.Entry TWOFISH192_CTR;
    public static final JceEncryptionFactory.Entry TWOFISH_CBC;
    public static final JceEncryptionFactory.Entry TWOFISH256_CBC;
    public static final JceEncryptionFactory.Entry TWOFISH256_CTR;
    public static final JceEncryptionFactory.Entry AES128_CBC;
    public static final JceEncryptionFactory.Entry AES128_CTR;
    public static final JceEncryptionFactory.Entry AES192_CBC;
    public static final JceEncryptionFactory.Entry AES192_CTR;
    public static final JceEncryptionFactory.Entry AES256_CBC;
    public static final JceEncryptionFactory.Entry AES256_CTR;
    public static final JceEncryptionFactory.Entry SERPENT128_CBC;
    public static final JceEncryptionFactory.Entry SERPENT128_CTR;
    public static final JceEncryptionFactory.Entry SERPENT192_CBC;
    public static final JceEncryptionFactory.Entry SERPENT192_CTR;
    public static final JceEncryptionFactory.Entry SERPENT256_CBC;
    public static final JceEncryptionFactory.Entry SERPENT256_CTR;
    public static final JceEncryptionFactory.Entry IDEA_CBC;
    public static final JceEncryptionFactory.Entry IDEA_CTR;
    public static final JceEncryptionFactory.Entry CAST_CBC;
    public static final JceEncryptionFactory.Entry CAST_CTR;
    public static final JceEncryptionFactory.Entry ARCFOUR;
    public static final JceEncryptionFactory.Entry ARCFOUR128;
    public static final JceEncryptionFactory.Entry ARCFOUR256;

    public static final JceEncryptionFactory.Entry[] ALL;

    static {
        NONE = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), "", null, 8, 1) {
            @Override
            public Encryption clientToServer(KeyFactory keyFactory, EncryptionFactory.Mode mode) {
                return Encryption.NULL;
            }

            @Override
            public Encryption serverToClient(KeyFactory keyFactory, EncryptionFactory.Mode mode) {
                return Encryption.NULL;
            }
        };

        THREE_DES_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 24);
        THREE_DES_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 24);
        BLOWFISH_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        BLOWFISH_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        TWOFISH128_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        TWOFISH128_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        TWOFISH192_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        TWOFISH192_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        TWOFISH_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        TWOFISH256_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        TWOFISH256_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        AES128_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        AES128_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        AES192_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        AES192_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        AES256_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        AES256_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        SERPENT128_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        SERPENT128_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 16);
        SERPENT192_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        SERPENT192_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 24);
        SERPENT256_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        SERPENT256_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 16, 32);
        IDEA_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        IDEA_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        CAST_CBC = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        CAST_CTR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 8, 16);
        ARCFOUR = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 0, 16);
        ARCFOUR128 = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 0, 16);
        ARCFOUR256 = new JceEncryptionFactory.Entry(unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), unmaskString(unmaskChars("")), 0, 32);

        ALL = new JceEncryptionFactory.Entry[] {
                THREE_DES_CBC,
                THREE_DES_CTR,
                BLOWFISH_CBC,
                BLOWFISH_CTR,
                TWOFISH_CBC,
                TWOFISH256_CBC,
                TWOFISH256_CTR,
                TWOFISH192_CBC,
                TWOFISH192_CTR,
                AES256_CBC,
                AES256_CTR,
                AES192_CBC,
                AES192_CTR,
                AES128_CBC,
                AES128_CTR,
                SERPENT256_CBC,
                SERPENT256_CTR,
                SERPENT192_CBC,
                SERPENT192_CTR,
                SERPENT128_CBC,
                SERPENT128_CTR,
                IDEA_CBC,
                IDEA_CTR,
                CAST_CBC,
                CAST_CTR,
                ARCFOUR256,
                ARCFOUR128,
                ARCFOUR,
                // none comes last
                NONE,
        };
    }

    public static JceEncryptionFactory initRequired(JceEncryptionFactory factory) {
        factory.set(THREE_DES_CBC);
        return factory;
    }

    public static JceEncryptionFactory initRecommended(JceEncryptionFactory factory) {
        factory.set(AES128_CBC);
        factory.set(AES128_CTR);
        factory.set(AES192_CTR);
        factory.set(AES256_CTR);
        factory.set(THREE_DES_CTR);
        return factory;
    }

    public static JceEncryptionFactory initOptional(JceEncryptionFactory factory) {
        boolean guard = ComponentCompressionFactory.Entry.guard;
        factory.set(BLOWFISH_CBC);
        factory.set(BLOWFISH_CTR);
        factory.set(TWOFISH_CBC);
        factory.set(TWOFISH256_CBC);
        factory.set(TWOFISH256_CTR);
        factory.set(TWOFISH192_CBC);
        factory.set(TWOFISH192_CTR);
        factory.set(TWOFISH128_CBC);
        factory.set(TWOFISH128_CTR);
        factory.set(AES256_CBC);
        factory.set(AES192_CBC);
        factory.set(SERPENT256_CBC);
        factory.set(SERPENT256_CTR);
        factory.set(SERPENT192_CBC);
        factory.set(SERPENT192_CTR);
        factory.set(SERPENT128_CBC);
        factory.set(SERPENT128_CTR);
        factory.set(IDEA_CBC);
        factory.set(IDEA_CTR);
        factory.set(CAST_CBC);
        factory.set(CAST_CTR);
        factory.set(ARCFOUR256);
        factory.set(ARCFOUR128);
        factory.set(ARCFOUR);
        if (guard) {
            Message.counter++;
        }
        return factory;
    }

    public static JceEncryptionFactory initAll(JceEncryptionFactory factory) {
        return initOptional(initRecommended(initRequired(factory)));
    }

    private JceEncryptions() {}


    // Decodes the masked string constants
    private static char[] unmaskChars(String value) {
        char[] buff = value.toCharArray();
        if (buff.length==1)
            buff[0]^='A';
        return buff;
    }

    private static String unmaskString(char[] buff) {
        for ( int i = 0, len; i < (len = buff.length); i++)
            buff[i] ^= "%I'dA".charAt(i % 5);
        return new String(buff).intern();
    }
}
