package com.elrorio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpProcessor implements Processor {
    private final PGPSecretKeyRing secretKeyRing;
    private final char[] passphrase;

    private final PGPPublicKeyRing publicKeyRing;

    public PgpProcessor(PGPSecretKeyRing secretKeyRing, char[] passphrase, PGPPublicKeyRing publicKeyRing) {
        this.secretKeyRing = secretKeyRing;
        this.passphrase = passphrase;
        this.publicKeyRing = publicKeyRing;
    }

    @Override
    public void processFile(File input, File output) throws PgpException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(input);
            outputStream = new FileOutputStream(output);
            processStream(inputStream, outputStream);
        } catch (Exception e) {
            throw new PgpException(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }

    @Override
    public byte[] processBytes(byte[] data) throws PgpException {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            processStream(inputStream, outputStream);

            return outputStream.toByteArray();
        } catch (Exception e) {
            throw new PgpException(e);
        }
    }

    @Override
    public void processStream(InputStream inputStream, OutputStream outputStream) throws PgpException {
        try {
            PgpDecryptingInputStream decryptingInputStream = new PgpDecryptingInputStream(inputStream, secretKeyRing, passphrase, publicKeyRing);
            IoUtils.copy(decryptingInputStream, outputStream);
            IoUtils.closeQuietly(decryptingInputStream);
        } catch (IOException e) {
            throw new PgpException(e);
        }
    }
}
