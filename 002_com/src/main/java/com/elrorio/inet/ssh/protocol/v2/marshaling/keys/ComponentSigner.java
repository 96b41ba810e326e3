package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Signer} made of one signer per key format (e.g. "ssh-rsa"), chosen by the algorithm of the key.
 */
public class ComponentSigner implements Signer {

    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    public ComponentSigner(Entry... entries) {
        set(entries);
    }

    public ComponentSigner set(Entry... entries) {
        for (Entry entry : entries) {
            this.entries.put(entry.keyFormat, entry);
        }
        return this;
    }

    @Override
    public Signature sign(byte[] data, PrivateKey privateKey) throws Exception {
        return entryFor(privateKey.getAlgorithm()).signer.sign(data, privateKey);
    }

    @Override
    public void assertSignatureValid(byte[] data, PublicKey publicKey, Signature signature) throws Exception {
        entryFor(publicKey.getAlgorithm()).signer.assertSignatureValid(data, publicKey, signature);
    }

    private Entry entryFor(String keyAlgorithm) {
        Entry entry = entries.get(KeyType.nameOf(keyAlgorithm));
        if (entry == null) {
            throw new IllegalArgumentException(keyAlgorithm);
        }
        return entry;
    }

    public static class Entry {
        public final String keyFormat;
        public final Signer signer;

        public Entry(String keyFormat, Signer signer) {
            Preconditions.checkNotNull((Object) keyFormat);
            this.keyFormat = keyFormat;
            Preconditions.checkNotNull(signer);
            this.signer = signer;
        }
    }
}
