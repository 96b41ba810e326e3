package com.elrorio.inet.ssh.protocol.v2.marshaling.algorithms;

import com.elrorio.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An {@link EncryptionFactory} over {@link Cipher}: each entry names an SSH cipher, its JCE transformation,
 * the JCE provider ({@code null} for the default), its block size and key size in bytes.
 */
public class JceEncryptionFactory implements EncryptionFactory {

    private final Map<String, Entry> entries;

    public JceEncryptionFactory(Entry... entries) {
        this.entries = new LinkedHashMap<String, Entry>();
        set(entries);
    }

    public JceEncryptionFactory set(Entry... entries) {
        for (Entry entry : entries) {
            this.entries.put(entry.name, entry);
        }
        return this;
    }

    @Override
    public List<String> encryptions() {
        return new ArrayList<String>(entries.keySet());
    }

    @Override
    public Encryption clientToServerEncryptionFor(String name, KeyFactory keyFactory, Mode mode) throws OperationException {
        return entryFor(name).clientToServer(keyFactory, mode);
    }

    @Override
    public Encryption serverToClientEncryptionFor(String name, KeyFactory keyFactory, Mode mode) throws OperationException {
        return entryFor(name).serverToClient(keyFactory, mode);
    }

    private Entry entryFor(String name) {
        Entry entry = entries.get(name);
        if (entry == null) {
            throw new IllegalArgumentException(name);
        }
        return entry;
    }

    public static class Entry {
        public final String name;
        public final String transformation;
        public final String provider;
        public final int blockSize;
        public final int keySize;

        public Entry(String name, String transformation, String provider, int blockSize, int keySize) {
            Preconditions.checkNotNull((Object) name);
            this.name = name;
            Preconditions.checkNotNull((Object) transformation);
            this.transformation = transformation;
            this.provider = provider;
            this.blockSize = blockSize;
            this.keySize = keySize;
        }

        public Encryption clientToServer(KeyFactory keyFactory, Mode mode) throws OperationException {
            return encryptionFor(keyFactory.encryptionKeyClientToServer(keySize), keyFactory.ivClientToServer(blockSize), mode);
        }

        public Encryption serverToClient(KeyFactory keyFactory, Mode mode) throws OperationException {
            return encryptionFor(keyFactory.encryptionKeyServerToClient(keySize), keyFactory.ivServerToClient(blockSize), mode);
        }

        protected Encryption encryptionFor(byte[] key, byte[] iv, Mode mode) throws OperationException {
            try {
                Cipher cipher = provider != null
                        ? Cipher.getInstance(transformation, provider)
                        : Cipher.getInstance(transformation);
                int cipherMode = mode == Mode.ENCRYPTION ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
                int slash = transformation.indexOf('/');
                SecretKeySpec keySpec = new SecretKeySpec(key, slash < 0 ? transformation : transformation.substring(0, slash));
                if (blockSize > 0) {
                    cipher.init(cipherMode, keySpec, new IvParameterSpec(iv));
                } else {
                    cipher.init(cipherMode, keySpec);
                }
                return new JceEncryption(cipher, blockSize);
            } catch (Exception e) {
                throw new OperationException(e);
            }
        }
    }

    private static class JceEncryption implements Encryption {
        private final Cipher cipher;
        private final int blockSize;

        JceEncryption(Cipher cipher, int blockSize) {
            this.cipher = cipher;
            this.blockSize = blockSize;
        }

        @Override
        public int blockLength() {
            return blockSize;
        }

        @Override
        public void apply(byte[] in, int offset, int length, byte[] out, int outOffset) throws Encryption.OperationException {
            try {
                cipher.update(in, offset, length, out, outOffset);
            } catch (ShortBufferException e) {
                throw new Encryption.OperationException(e);
            }
        }
    }
}
