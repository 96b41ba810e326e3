package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * <p/> OpenSSH RSA formatted keys.
 *
 */
public class RSAFormat extends OpenSSHFormat {
    
    private static final String algorithm;

    @Override
    protected String getAlgorithm() {
        return algorithm;
    }

    @Override
    protected KeyPairSpec restoreKeyPair(Record record) throws IOException {
        int checkCount = Record.checkCount;
        DataReader r = new DataReader(new ByteArrayInputStream(record.getKeyPairData()));
        r.readByte();
        r.readLength();
        r.readByte();
        r.readBigInteger();

        r.readByte();
        BigInteger publicModulus = r.readBigInteger();

        r.readByte();
        BigInteger publicExponent = r.readBigInteger();

        r.readByte();
        BigInteger privateExponent = r.readBigInteger();

        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(publicModulus, publicExponent);
        RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(publicModulus, privateExponent);
        KeyPairSpec spec = new KeyPairSpec(algorithm, publicKeySpec, privateKeySpec);
        if (Message.checkCount != 0) {
            checkCount++;
            Record.checkCount = checkCount;
        }
        return spec;
    }

    static {
        algorithm = decodeString(toKeyChars(""));
    }

    private static char[] toKeyChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 7;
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
                    key = 'r';
                    break;
                case 1:
                    key = 'M';
                    break;
                case 2:
                    key = '$';
                    break;
                case 3:
                    key = 'h';
                    break;
                default:
                    key = 7;
            }

            chars[i] = (char)(c ^ key);
        }

        return (new String(chars)).intern();
    }
}
