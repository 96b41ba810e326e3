package com.elrorio.inet.ssh.util.keyreader.putty;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.util.keyreader.KeyPairSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

public class RSAFormat extends PuttyFormat {

    //~ Static fields/initializers ...............................................................................................................................................

    private static final String keyAlgorithm;
    private static final String sshAlgorithm;
    private static final String mismatchMessage = decode(toChars(""));

    //~ Methods ..................................................................................................................................................................

    static {
        sshAlgorithm = decode(toChars(""));
        keyAlgorithm = decode(toChars(""));
    }

    @Override
    protected KeyPairSpec restoreKeyPair(Record record)
        throws IOException {
        RSAPublicKeySpec publicKeyspec = parseRecord(record.getPublicKeyData());
        RSAPrivateKeySpec privateKeySpec = restorePrivateKeySpec(record.getPrivateKeyData(), publicKeyspec);
        return new KeyPairSpec(keyAlgorithm, publicKeyspec, privateKeySpec);
    }

    @Override
    protected String getSshAlgorithm() {
        return sshAlgorithm;
    }

    private RSAPublicKeySpec parseRecord(byte[] publicKeyBytes)
        throws IOException {
        DataReader dataReader = new DataReader(new ByteArrayInputStream(publicKeyBytes));
        String algorithm = dataReader.readString();
        Preconditions.checkArgument(sshAlgorithm.equalsIgnoreCase(algorithm), mismatchMessage);
        BigInteger publicExponent = dataReader.readMpint();
        BigInteger modulus = dataReader.readMpint();
        return new RSAPublicKeySpec(modulus, publicExponent);
    }

    private RSAPrivateKeySpec restorePrivateKeySpec(byte[] privateKeyBytes, RSAPublicKeySpec publicKeySpec)
        throws IOException {
        DataReader reader = new DataReader(new ByteArrayInputStream(privateKeyBytes));
        BigInteger privateExponent = reader.readMpint();
        reader.readMpint();
        reader.readMpint();
        reader.readMpint();
        return new RSAPrivateKeySpec(publicKeySpec.getModulus(), privateExponent);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x36;
        }
        return chars;
    }

    private static String decode(char[] value) {
        char[] temp = value;
        int len = temp.length;
        for (int i = 0; i < len; i++) {
            temp[i] = (char) (temp[i] ^ (i % 5 == 0 ? 'f' : i % 5 == 1 ? '\\' : i % 5 == 2 ? '&' : i % 5 == 3 ? 'j' : '6'));
        }
        return new String(temp).intern();
    }
}
