package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

/**
 * <p/> OpenSSH DSA formatted keys.
 *
 */
public class DSAFormat extends OpenSSHFormat {
    
    private final static String algorithm;

    static {
        algorithm = decodeString(toKeyChars(""));
    }

    @Override
    protected String getAlgorithm() {
        return algorithm;
    }

    @Override
    protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
        int checkCount = Record.checkCount;
        DataReader in = new DataReader(new ByteArrayInputStream(record.getKeyPairData()));

        in.readByte();
        in.readLength();

        in.readByte();
        in.readBigInteger();

        in.readByte();
        BigInteger p = in.readBigInteger();

        in.readByte();
        BigInteger q = in.readBigInteger();

        in.readByte();
        BigInteger g = in.readBigInteger();

        in.readByte();
        BigInteger y = in.readBigInteger();

        in.readByte();
        BigInteger x = in.readBigInteger();

        DSAPublicKeySpec publicKeySpec = new DSAPublicKeySpec(y, p, q, g);
        DSAPrivateKeySpec privateKeySpec = new DSAPrivateKeySpec(x, p, q, g);
        KeyPairSpec spec = new KeyPairSpec(algorithm, publicKeySpec, privateKeySpec);
        if (checkCount != 0) {
            Message.checkCount++;
        }
        return spec;
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 41;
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
                    key = 'h';
                    break;
                case 1:
                    key = 'n';
                    break;
                case 2:
                    key = '9';
                    break;
                case 3:
                    key = 'N';
                    break;
                default:
                    key = ')';
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
