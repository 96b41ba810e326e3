package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.IoUtils;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgGlobalRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgGlobalRequestUnknown;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SshMsgGlobalRequestCodec implements Codec<Message> {

    private final Map<String, Entry> entriesByRequestName = new HashMap<String, Entry>();
    private final Map<Class, Entry> entriesByMessageClass = new HashMap<Class, Entry>();
    private static final String[] STRINGS = {decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    public SshMsgGlobalRequestCodec(Entry... entries) {
        set(entries);
    }

    public SshMsgGlobalRequestCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByRequestName.put(entry.requestName, entry);
            for (Class messageClass : entry.messageClasses) {
                entriesByMessageClass.put(messageClass, entry);
            }
        }
        return this;
    }

    @Override
    public Message read(InputStream stream) throws IOException {
        String requestName = StringCodec.readUsAsciiValue(stream);
        boolean wantReply = BooleanCodec.readValue(stream);
        try {
            return findEntryByRequestName(requestName).codec.read(stream, wantReply);
        } catch (IllegalArgumentException e) {
            byte[] data = IoUtils.readAllBytes(stream);
            return new SshMsgGlobalRequestUnknown(requestName, wantReply, data);
        }
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgGlobalRequest request = (SshMsgGlobalRequest) message;
        Entry entry = findEntryByMessage(request);
        StringCodec.writeUsAsciiValue(entry.requestName, stream);
        BooleanCodec.writeValue(request.wantReply, stream);
        entry.codec.write(request, stream);
    }

    @Override
    public String toString() {
        return STRINGS[3] + entriesByRequestName +
                STRINGS[2] + entriesByMessageClass +
                '}';
    }

    private Entry findEntryByRequestName(String requestName) {
        Entry entry = entriesByRequestName.get(requestName);
        if (entry == null) {
            throw new IllegalArgumentException(STRINGS[1] + requestName);
        }
        return entry;
    }

    private Entry findEntryByMessage(SshMsgGlobalRequest request) {
        Entry entry = entriesByMessageClass.get(request.getClass());
        if (entry == null) {
            throw new IllegalArgumentException(STRINGS[0] + request.getClass());
        }
        return entry;
    }

    // Decoding of the encoded string constants
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 2;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface RequestCodec {
        SshMsgGlobalRequest read(InputStream stream, boolean wantReply) throws IOException;
        void write(SshMsgGlobalRequest request, OutputStream stream) throws IOException;
    }

    public static class Entry {

        public final String requestName;
        public final RequestCodec codec;
        public final Class[] messageClasses;
        private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")),
                decode(prepare(""))};

        public Entry(String requestName, RequestCodec codec, Class... messageClasses) {
            Preconditions.checkNotNull((Object) requestName);
            this.requestName = requestName;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
            Preconditions.checkNotNull(messageClasses);
            this.messageClasses = messageClasses;
        }

        @Override
        public String toString() {
            return STRINGS[2] + requestName + '\'' +
                    STRINGS[1] + codec +
                    STRINGS[0] + Arrays.toString(messageClasses) +
                    '}';
        }

        // Decoding of the encoded string constants
        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x56;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 26;
                        break;
                    case 1:
                        key = 81;
                        break;
                    case 2:
                        key = 120;
                        break;
                    case 3:
                        key = 65;
                        break;
                    default:
                        key = 86;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

    }
}
