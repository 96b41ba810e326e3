package com.elrorio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;

public class PgpEncryptor implements Compressor {
    private final PGPPublicKey publicKey;
    private final int symmetricAlgorithm;

    private final PGPPrivateKey signingKey;
    private final int hashAlgorithm;
    private final int compressionAlgorithm;
    private final String defaultFileName;
    private final boolean armored;
    private final boolean integrityCheck;
    private final boolean signed;

    public PgpEncryptor(
            PGPPublicKey publicKey,
            int symmetricAlgorithm,

            PGPPrivateKey signingKey,
            int hashAlgorithm,
            int compressionAlgorithm,
            String defaultFileName,

            boolean armored,
            boolean integrityCheck,
            boolean signed
    ) {
        this.publicKey = publicKey;
        this.symmetricAlgorithm = symmetricAlgorithm;
        this.signingKey = signingKey;
        this.hashAlgorithm = hashAlgorithm;
        this.compressionAlgorithm = compressionAlgorithm;
        Preconditions.requireNonNullOnly((Object) defaultFileName);
        this.defaultFileName = defaultFileName;
        this.armored = armored;
        this.integrityCheck = integrityCheck;
        this.signed = signed;
    }

    @Override
    public void encryptFile(File input, File output) throws PgpException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(input);
            outputStream = new FileOutputStream(output);
            encryptNamed(inputStream, outputStream, input.getName());
        } catch (Exception e) {
            throw new PgpException(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    @Override
    public byte[] encryptBytes(byte[] data) throws PgpException {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            encryptNamed(inputStream, outputStream, textConstant);
            return outputStream.toByteArray();
        } catch (Exception e) {
            throw new PgpException(e);
        }
    }

    @Override
    public void encryptStream(InputStream inputStream, OutputStream outputStream) throws PgpException {
        try {
            encryptNamed(inputStream, outputStream, textConstant);
        } catch (Exception e) {
            throw new PgpException(e);
        }
    }

    protected void encryptNamed(InputStream inputStream, OutputStream outputStream, String fileName) throws Exception {
        PgpEncryptingStream stream = new PgpEncryptingStream(
                outputStream,
                symmetricAlgorithm,
                publicKey,
                signingKey,
                hashAlgorithm,
                compressionAlgorithm,
                defaultFileName,
                fileName,
                inputStream.available(),
                new Date(),
                armored,
                integrityCheck,
                signed
        );
        IoUtils.copy(inputStream, stream);
        IoUtils.closeQuietly(stream);
    }

    private static final String textConstant = decodeString(decodeChars(""));

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    // Reverses the rotating XOR applied to embedded strings.
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
