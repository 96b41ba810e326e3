package com.elrorio;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encrypts files, byte arrays and streams (OpenPGP: see {@link PgpEncryptor}).
 */
public interface Compressor {

    void encryptFile(File input, File output) throws PgpException;

    byte[] encryptBytes(byte[] data) throws PgpException;

    void encryptStream(InputStream inputStream, OutputStream outputStream) throws PgpException;
}
