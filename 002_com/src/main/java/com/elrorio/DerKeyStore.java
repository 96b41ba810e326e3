package com.elrorio;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * A key store held in a file: read with the first reader (its store type), and when that fails
 * with the second one. The password is the one both readers were made with.
 */
public class DerKeyStore {
    private final StreamSource source;
    private final KeyStoreReader reader;
    private final KeyStoreReader fallbackReader;

    public DerKeyStore(StreamSource source, String password, KeyStoreReader reader, KeyStoreReader fallbackReader) {
        this.source = source;
        this.reader = reader;
        this.fallbackReader = fallbackReader;
    }

    public KeyStore getKeyStore() throws IOException {
        try {
            return read(this.reader);
        } catch (IOException e) {
            return read(this.fallbackReader);
        }
    }

    private KeyStore read(KeyStoreReader keyStoreReader) throws IOException {
        InputStream in = this.source.getInputStream();
        try {
            return keyStoreReader.read(in);
        } finally {
            in.close();
        }
    }
}
