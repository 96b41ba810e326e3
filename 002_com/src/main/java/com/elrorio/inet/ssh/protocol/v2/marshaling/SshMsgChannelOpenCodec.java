package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenUnknown;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SshMsgChannelOpenCodec implements Codec<Message> {

    private final Map<String, Entry> entriesByType;
    private final Map<Class, Entry> entriesByClass;

    public SshMsgChannelOpenCodec(Entry... entries) {
        this.entriesByType = new HashMap<>();
        this.entriesByClass = new HashMap<>();
        set(entries);
    }

    public SshMsgChannelOpenCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByType.put(entry.channelType, entry);
            for (Class messageClass : entry.messageClasses) {
                entriesByClass.put(messageClass, entry);
            }
        }
        return this;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        String channelType = StringCodec.readUsAsciiValue(in);
        int senderChannel = Uint32Codec.readValue(in);
        long initialWindowSize = Uint32Codec.readLongValue(in);
        int maxPacketSize = Uint32Codec.readValue(in);

        try {
            return entryForType(channelType)
                    .codec
                    .read(in, senderChannel, initialWindowSize, maxPacketSize);
        } catch (IllegalArgumentException e) {
            byte[] detail = IoUtils.readAllBytes(in);
            return new SshMsgChannelOpenUnknown(channelType, senderChannel, initialWindowSize, maxPacketSize, detail);
        }
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshMsgChannelOpen open = (SshMsgChannelOpen) message;
        Entry entry = entryForMessage(open);
        StringCodec.writeUsAsciiValue(entry.channelType, out);
        Uint32Codec.writeValue(open.senderChannel, out);
        Uint32Codec.writeValue(open.initialWindowSize, out);
        Uint32Codec.writeValue(open.maxPacketSize, out);
        entry.codec.write(open, out);
    }

    @Override
    public String toString() {
        return labels[1] + entriesByType + labels[2] + entriesByClass + '}';
    }

    private Entry entryForType(String channelType) {
        Entry entry = entriesByType.get(channelType);
        if (entry == null) {
            throw new IllegalArgumentException(labels[0] + channelType);
        }
        return entry;
    }

    private Entry entryForMessage(SshMsgChannelOpen open) {
        Entry entry = entriesByClass.get(open.getClass());
        if (entry == null) {
            throw new IllegalArgumentException(labels[3] + open.getClass());
        }
        return entry;
    }

    public static class Entry {
        public final String channelType;
        public final TypeCodec codec;
        public final Class[] messageClasses;

        public Entry(String channelType, TypeCodec codec, Class... messageClasses) {
            Preconditions.checkNotNull((Object) channelType);
            this.channelType = channelType;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
            Preconditions.checkNotNull(messageClasses);
            this.messageClasses = messageClasses;
        }

        @Override
        public String toString() {
            return labels[1] + channelType + '\'' + labels[2] + codec + labels[0] + Arrays.toString(messageClasses) + '}';
        }

        private static final String[] labels = {unscramble(scramble("")),
                unscramble(scramble("")), unscramble(scramble(""))};

        private static char[] scramble(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x7f;
            }
            return chars;
        }

        // Decodes the XOR-obfuscated string constants.
        private static String unscramble(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 74;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 127;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    public interface TypeCodec {
        SshMsgChannelOpen read(InputStream in, int senderChannel, long initialWindowSize, int maxPacketSize) throws IOException;
        void write(SshMsgChannelOpen open, OutputStream out) throws IOException;
    }

    private static final String[] labels = {unscramble(scramble("")),
            unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble(""))};

    private static char[] scramble(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5c;
        }
        return chars;
    }

    // Decodes the XOR-obfuscated string constants.
    private static String unscramble(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
