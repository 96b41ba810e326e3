package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.ByteArrayBuilder2;
import com.elrorio.ArrayUtil;
import com.elrorio.Preconditions;

import java.io.OutputStream;

import javax.crypto.spec.SecretKeySpec;

public class JceMac implements Mac {

    private final javax.crypto.Mac mac;
    private final int digestLength;
    private final byte[] buffer;
    private final ByteArrayBuilder2 output;

    public static Mac macFor(String algorithm, String provider, byte[] key, int digestLength) throws OperationException {
        try {
            javax.crypto.Mac mac;
            if (provider != null)
                mac = javax.crypto.Mac.getInstance(algorithm, provider);
            else
                mac = javax.crypto.Mac.getInstance(algorithm);

            SecretKeySpec keySpec = new SecretKeySpec(key, mac.getAlgorithm());
            mac.init(keySpec);

            return new JceMac(mac, digestLength);
        } catch (Exception e) {
            throw new OperationException(e);
        }

    }

    public JceMac(javax.crypto.Mac mac, int digestLength) {
        Preconditions.checkNotNull(mac);
        this.mac = mac;
        Preconditions.checkLength(mac.getMacLength(), digestLength, strings[2]);
        this.digestLength = digestLength;
        this.buffer = new byte[this.mac.getMacLength()];
        this.output = new ByteArrayBuilder2(this.digestLength);
    }

    @Override
    public int digestLength() {
        return digestLength;
    }

    @Override
    public void apply(byte[] sequenceNumber, byte[] data, int length, int padding, OutputStream out) throws OperationException {
        try {
            mac.update(sequenceNumber);
            mac.update(data, length, padding);
            mac.doFinal(buffer, 0);
            out.write(buffer, 0, digestLength);
        } catch (Exception e) {
            throw new OperationException(e);
        }
    }

    @Override
    public void assertMacValid(byte[] sequenceNumber, byte[] data, int length, int padding, byte[] expected) throws OperationException {
        output.reset();
        apply(sequenceNumber, data, length, padding, output);
        if (!ArrayUtil.equals(output.getBuffer(), expected, digestLength))
            throw new MacNotValidException();
    }

    @Override
    public String toString() {
        return strings[1]+mac.getAlgorithm()+strings[0]+digestLength+'}';
    }
    private static final String[] strings = {unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
    };


    // Decodes the masked string constants
    private static char[] unmaskChars(String value) {
        char[] buff = value.toCharArray();
        if (buff.length==1)
            buff[0]^='\u001b';
        return buff;
    }

    private static String unmaskString(char[] buff) {
        for ( int i = 0, len; i < (len = buff.length); i++)
            buff[i] ^= "^\u0010m;\u001b".charAt(i % 5);
        return new String(buff).intern();
    }
}
