package com.elrorio;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decrypts files, byte arrays and streams with an opened secret key ring (OpenPGP: see {@link PgpProcessor}).
 */
public interface Processor {

    void processFile(File input, File output) throws PgpException;

    byte[] processBytes(byte[] data) throws PgpException;

    void processStream(InputStream inputStream, OutputStream outputStream) throws PgpException;
}
