package com.elrorio.inet.ssh.protocol.v2.marshaling.keys;

import com.elrorio.BufferInputStream;
import com.elrorio.ByteArrayBuilder2;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.KeyType;
import com.elrorio.inet.ssh.protocol.v2.messages.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SignatureCodec implements Codec<Signature> {

    private final Map<String,Entry> entriesByFormat = new HashMap<String,Entry>();
    private final Map<Class,Entry> entriesByClass = new HashMap<Class,Entry>();

    public SignatureCodec(Entry... entries) {
        set(entries);
    }

    public SignatureCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByFormat.put(entry.formatIdentifier, entry);
            entriesByClass.put(entry.signatureClass, entry);
        }
        return this;
    }

    @Override
    public Signature read(InputStream in) throws IOException {
        byte[] blob = StringCodec.readValue(in);
        BufferInputStream signatureIn = new BufferInputStream(blob);
        return lookupByFormat(StringCodec.readUsAsciiValue(signatureIn)).codec.read(signatureIn);
    }

    @Override
    public void write(Signature signature, OutputStream out) throws IOException {
        Entry entry = lookupBySignature(signature);
        ByteArrayBuilder2 tmp = new ByteArrayBuilder2();
        StringCodec.writeUsAsciiValue(entry.formatIdentifier, tmp);
        entry.codec.write(signature, tmp);
        StringCodec.writeValue(tmp.getBuffer(), 0, tmp.getCount(), out);
    }

    @Override
    public String toString() {
        return messages[2] + entriesByFormat + messages[3] + entriesByClass + '}';
    }

    private Entry lookupByFormat(String format) throws IOException {
        Entry entry = entriesByFormat.get(format);
        if (entry==null) { throw new IOException(messages[0] + format); }
        return entry;
    }

    private Entry lookupBySignature(Signature signature) {
        Class signatureClass = signature.getClass();
        Entry entry = entriesByClass.get(signatureClass);
        if (entry==null) { throw new IllegalArgumentException(messages[1] + signature.getClass()); }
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
            chars[0] ^= 0x34;
        }
        return chars;
    }

    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static class Entry {

        public final String formatIdentifier;
        public final Class signatureClass;
        public final Codec<Signature> codec;

        /**
         * Constructs an instance bound to the given signature class and codec.
         *
         * @param formatIdentifier signature wire format identifier.
         * @param signatureClass signature class.
         * @param codec signature codec.
         */
        public Entry(String formatIdentifier, Class signatureClass, Codec<Signature> codec) {
            Preconditions.checkNotNull((Object) formatIdentifier);
            this.formatIdentifier = formatIdentifier;
            Preconditions.checkNotNull(signatureClass);
            this.signatureClass = signatureClass;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
        }

        public Entry(KeyType keyType, Class signatureClass, Codec<Signature> codec) {
            this(keyType.name, signatureClass, codec);
        }

        @Override
        public String toString() {
            return messages[2] + formatIdentifier + '\'' + messages[1] + signatureClass + messages[0] + codec + '}';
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
                chars[0] ^= 0x75;
            }
            return chars;
        }

        private static String decrypt(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 83;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 117;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

    }

}
