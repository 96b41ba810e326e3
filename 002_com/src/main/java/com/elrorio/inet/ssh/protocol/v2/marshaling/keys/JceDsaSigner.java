package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.inet.ssh.protocol.v2.messages.DsaSignature;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * "ssh-dss" signatures (RFC 4253 section 6.6) through a JCA signature algorithm such as SHA1withDSA.
 * The JCA signature is a DER SEQUENCE of r and s; SSH carries r and s as two 20-byte unsigned integers.
 */
public class JceDsaSigner implements Signer {

    private static final int INTEGER_LENGTH = 20;

    private final String algorithm;
    private final String provider;

    public JceDsaSigner(String algorithm, String provider) {
        this.algorithm = algorithm;
        this.provider = provider;
    }

    @Override
    public Signature sign(byte[] data, PrivateKey privateKey) throws Exception {
        java.security.Signature signature = signatureInstance();
        signature.initSign(privateKey);
        signature.update(data);
        return new DsaSignature(fromDer(signature.sign()));
    }

    @Override
    public void assertSignatureValid(byte[] data, PublicKey publicKey, Signature signature) throws Exception {
        java.security.Signature verifier = signatureInstance();
        verifier.initVerify(publicKey);
        verifier.update(data);
        if (!verifier.verify(toDer(((DsaSignature) signature).blob))) {
            throw new InvalidSignatureException();
        }
    }

    private java.security.Signature signatureInstance() throws Exception {
        return provider != null
                ? java.security.Signature.getInstance(algorithm, provider)
                : java.security.Signature.getInstance(algorithm);
    }

    // DER SEQUENCE { INTEGER r, INTEGER s } -> r || s, each left-padded to 20 bytes
    private static byte[] fromDer(byte[] der) throws InvalidSignatureException {
        int[] offset = {0};
        expect(der, offset, 0x30);
        readLength(der, offset);
        BigInteger r = readInteger(der, offset);
        BigInteger s = readInteger(der, offset);
        byte[] blob = new byte[2 * INTEGER_LENGTH];
        putUnsigned(r, blob, 0);
        putUnsigned(s, blob, INTEGER_LENGTH);
        return blob;
    }

    // r || s -> DER SEQUENCE { INTEGER r, INTEGER s }
    private static byte[] toDer(byte[] blob) throws InvalidSignatureException {
        if (blob.length != 2 * INTEGER_LENGTH) {
            throw new InvalidSignatureException();
        }
        byte[] r = new BigInteger(1, java.util.Arrays.copyOfRange(blob, 0, INTEGER_LENGTH)).toByteArray();
        byte[] s = new BigInteger(1, java.util.Arrays.copyOfRange(blob, INTEGER_LENGTH, blob.length)).toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30);
        out.write(4 + r.length + s.length);
        out.write(0x02);
        out.write(r.length);
        out.write(r, 0, r.length);
        out.write(0x02);
        out.write(s.length);
        out.write(s, 0, s.length);
        return out.toByteArray();
    }

    private static void expect(byte[] der, int[] offset, int tag) throws InvalidSignatureException {
        if (offset[0] >= der.length || (der[offset[0]++] & 0xFF) != tag) {
            throw new InvalidSignatureException();
        }
    }

    private static int readLength(byte[] der, int[] offset) throws InvalidSignatureException {
        if (offset[0] >= der.length) {
            throw new InvalidSignatureException();
        }
        int length = der[offset[0]++] & 0xFF;
        if (length > 0x7F) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                if (offset[0] >= der.length) {
                    throw new InvalidSignatureException();
                }
                length = (length << 8) | (der[offset[0]++] & 0xFF);
            }
        }
        return length;
    }

    private static BigInteger readInteger(byte[] der, int[] offset) throws InvalidSignatureException {
        expect(der, offset, 0x02);
        int length = readLength(der, offset);
        if (offset[0] + length > der.length) {
            throw new InvalidSignatureException();
        }
        BigInteger value = new BigInteger(1, java.util.Arrays.copyOfRange(der, offset[0], offset[0] + length));
        offset[0] += length;
        return value;
    }

    private static void putUnsigned(BigInteger value, byte[] blob, int offset) throws InvalidSignatureException {
        byte[] bytes = value.toByteArray();
        int start = bytes.length > INTEGER_LENGTH ? bytes.length - INTEGER_LENGTH : 0;
        for (int i = 0; i < start; i++) {
            if (bytes[i] != 0) {
                throw new InvalidSignatureException();
            }
        }
        int length = bytes.length - start;
        System.arraycopy(bytes, start, blob, offset + INTEGER_LENGTH - length, length);
    }
}
