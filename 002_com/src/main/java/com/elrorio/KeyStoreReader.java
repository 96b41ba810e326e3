/*
 * Loads a java.security.KeyStore from a stream as a Codec. read creates an empty store of the
 * configured type and provider through KeyStores, then loads it with the password handed to the
 * KeyStoreWriter superclass.
 */
package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

public class KeyStoreReader extends KeyStoreWriter implements Codec<KeyStore> {

    private final String storeType;
    private final String provider;
    public static int decoyCounter;
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };


    /**
     * The store type goes through the non-null check, while the provider is stored exactly as
     * given; the password goes to the superclass constructor.
     */
    public KeyStoreReader(String keyStoreType, String keyStoreProvider, String keyStorePassword) {
        super(keyStorePassword);
        Preconditions.requireNonNullOnly((Object) keyStoreType);
        this.storeType = keyStoreType;
        this.provider = keyStoreProvider;
    }

    @Override
    public KeyStore read(InputStream source) throws IOException {
        int counter = KeyStoreReader.decoyCounter;
        KeyStore store;
        // Any exception from creating or loading the store, checked or unchecked, reaches the
        // caller as the IOException that IoUtils.toIOException returns.
        try {
            store = KeyStores.newKeyStore(this.storeType, this.provider);
            store.load(source, this.password);
        } catch (Exception e) {
            throw IoUtils.toIOException(e);
        }
        if (Message.tally != 0) {
            counter++;
            KeyStoreReader.decoyCounter = counter;
        }
        return store;
    }

    @Override
    public String toString() {
        int counter = KeyStoreReader.decoyCounter;
        // Joins the constant labels in index order 0, 2, 1 around the store type and the provider,
        // each value followed by a quote, and ends with the superclass text.
        String text = encodedStrings[0] + storeType + '\'' + encodedStrings[2] + provider + '\'' + encodedStrings[1] + super.toString();
        if (counter != 0) {
            int tally = Message.tally + 1;
            Message.tally = tally;
        }
        return text;
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 101);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 41 : i % 5 == 1 ? 26 : i % 5 == 2 ? 4
                    : i % 5 == 3 ? 107 : 101));
        }
        return new String(chars).intern();
    }

}
