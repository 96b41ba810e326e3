package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.ByteCodec3;
import com.elrorio.Codec;
import com.elrorio.EntryArrays;
import com.elrorio.Internal;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.messages.UnknownMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

@Internal
public class MessageCodec implements Codec<Message> {

    private final Map<Integer, Entry> readingEntries = EntryArrays.newMap();
    private final Map<Class, Entry> writingEntries = EntryArrays.newMap();
    private static final String[] strings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    public MessageCodec(Entry... entries) {
        set(entries);
    }

    public MessageCodec set(Entry... entries) {
        for (Entry entry : entries) {
            readingEntries.put(entry.messageCode, entry);
            for (Class messageClass : entry.messageClasses) {
                writingEntries.put(messageClass, entry);
            }
        }
        return this;
    }

    @Override public Message read(InputStream source) throws IOException {
        int messageCode = ByteCodec3.readByte(source) & 0xFF;
        try {
            return entryFor(messageCode).codec.read(source);
        } catch (EntryNotFoundException e) {
            byte[] bytes = IoUtils.readAllBytes(source);
            return new UnknownMessage(messageCode, bytes);
        }
    }

    @Override public void write(Message source, OutputStream output) throws IOException {
        Entry entry = entryFor(source);
        ByteCodec3.writeByte((byte) entry.messageCode, output);
        entry.codec.write(source, output);
    }

    @Override public String toString() {
        return strings[1] + readingEntries + strings[0] + writingEntries + '}';
    }

    private Entry entryFor(int messageCode) throws EntryNotFoundException {
        Entry entry = readingEntries.get(messageCode);
        if (entry == null) throw new EntryNotFoundException();
        return entry;
    }

    private Entry entryFor(Message message) {
        Entry entry = writingEntries.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException(strings[2] + message.getClass());
        return entry;
    }

    // Prepares an obfuscated string constant for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static class EntryNotFoundException extends Exception {}

    @Internal
    public static interface EntryProvider {

        MessageCodec setup(MessageCodec messageCodec);
    }

    @Internal
    public static class Entry {

        public final int messageCode;
        public final Codec<Message> codec;
        public final Class[] messageClasses;
        private static final String[] strings = {
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };

        public Entry(int messageCode, Codec<Message> codec, Class... messageClasses) {
            this.messageCode = messageCode;
            Preconditions.checkNotNull(messageClasses);
            this.messageClasses = messageClasses;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
        }

        @Override public String toString() {
            return strings[0] + messageCode + strings[2] + codec + strings[1] + Arrays.toString(
                    messageClasses) + '}';
        }

        // Prepares an obfuscated string constant for decoding.
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x4c;
            }
            return chars;
        }

        // Decodes an obfuscated string constant with a repeating XOR key.
        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 106;
                        break;
                    case 2:
                        key = 101;
                        break;
                    case 3:
                        key = 87;
                        break;
                    default:
                        key = 76;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }
}
