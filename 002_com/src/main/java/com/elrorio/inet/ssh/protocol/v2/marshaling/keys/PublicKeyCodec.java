package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link Codec} implementation reading/writing {@link PublicKey} instances. This codec is intended
 * to allow dynamic behaviour depending on marshaling input/output. A codec instance is backed by a
 * set of {@link Entry} instances which tie an on-the-wire <em>format</em> identifier, a {@link PublicKey}
 * <em>algorithm</em> name used as run-time/object identifier, and a {@link Codec} strategy that binds to one or
 * more public keys. Input marshaling (see {@link #read(InputStream)}) relies on {@link Entry} set to <em>lookup</em>
 * the codec based on data previously read as format identifier. A similar approach is used for output marshaling
 * (see {@link #write(PublicKey, OutputStream)}), except {@link Entry} entries are looked up based on the key <em>algorithm</em>.
 * Codecs can be added to the inventory via {@link #set(Entry...)}.
 *
 * @see PublicKeys
 */
public class PublicKeyCodec implements Codec<PublicKey> {

    private final Map<String,Entry> entriesByFormat = new HashMap<String,Entry>();
    private final Map<String,Entry> entriesByAlgorithm = new HashMap<String,Entry>();

    public PublicKeyCodec(Entry... entries) {
        set(entries);
    }

    public PublicKeyCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByFormat.put(entry.formatIdentifier, entry);
            entriesByAlgorithm.put(entry.keyAlgorithm, entry);
        }
        return this;
    }

    @Override
    public PublicKey read(InputStream in) throws IOException {
        return lookupByFormat(StringCodec.readUsAsciiValue(in)).codec.read(in);
    }

    @Override
    public void write(PublicKey key, OutputStream out) throws IOException {
        Entry entry = lookupByKey(key);
        StringCodec.writeUsAsciiValue(entry.formatIdentifier, out);
        entry.codec.write(key, out);
    }

    @Override
    public String toString() {
        return messages[1] + entriesByFormat + messages[0] + entriesByAlgorithm + '}';
    }

    private Entry lookupByFormat(String format) throws IOException {
        Entry entry = entriesByFormat.get(format);
        if (entry==null) { throw new IOException(messages[3] + format); }
        return entry;
    }

    private Entry lookupByKey(PublicKey key) {
        String algorithm = key.getAlgorithm().toUpperCase();
        Entry entry = entriesByAlgorithm.get(algorithm);
        if (entry==null) { throw new IllegalArgumentException(messages[2] + key.getClass()); }
        return entry;
    }

    private static final String[] messages = {
        decrypt(encrypt("")),
        decrypt(encrypt("")),
        decrypt(encrypt("")),
        decrypt(encrypt("")),
    };

    // XOR-based string obfuscation used for the message table.
    private static char[] encrypt(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }

    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static class Entry {

        public final String formatIdentifier;
        public final String keyAlgorithm;
        public final Codec<PublicKey> codec;
        public static boolean loaded;

        /**
         * Constructs an instance binding the given format identifier and key algorithm to a codec.
         *
         * @param formatIdentifier public key wire format identifier.
         * @param keyAlgorithm public key algorithm.
         * @param codec public key codec.
         */
        public Entry(String formatIdentifier, String keyAlgorithm, Codec<PublicKey> codec) {
            Preconditions.checkNotNull((Object) formatIdentifier);
            this.formatIdentifier = formatIdentifier;
            Preconditions.checkNotNull((Object) keyAlgorithm);
            this.keyAlgorithm = keyAlgorithm;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
        }

        public Entry(KeyType keyType, Codec<PublicKey> codec) {
            this(keyType.name, keyType.algorithm, codec);
        }

        @Override
        public String toString() {
            return messages[0] + formatIdentifier + '\'' + messages[2] + keyAlgorithm + '\'' + messages[1] + codec + '}';
        }

        private static final String[] messages = {
            decrypt(encrypt("")),
            decrypt(encrypt("")),
            decrypt(encrypt("")),
        };

        // XOR-based string obfuscation used for the message table.
        private static char[] encrypt(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x58;
            }
            return chars;
        }

        private static String decrypt(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 53;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 88;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

    }

}
