package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.Codec;
import com.elrorio.Preconditions;
import com.elrorio.IoUtils;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestUnknown;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SshMsgChannelRequestCodec implements Codec<Message> {

    private final Map<String, Entry> entriesByRequestType = new HashMap<String, Entry>();
    private final Map<Class, Entry> entriesByMessageClass = new HashMap<Class, Entry>();
    private static final String[] STRINGS = {decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    public SshMsgChannelRequestCodec(Entry... entries) {
        set(entries);
    }

    public SshMsgChannelRequestCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByRequestType.put(entry.requestType, entry);
            for (Class messageClass : entry.messageClasses) {
                entriesByMessageClass.put(messageClass, entry);
            }
        }
        return this;
    }

    @Override
    public Message read(InputStream stream) throws IOException {
        int recipientChannel = Uint32Codec.readValue(stream);
        String requestType = StringCodec.readUsAsciiValue(stream);
        boolean wantReply = BooleanCodec.readValue(stream);
        try {
            return findEntryByRequestType(requestType).codec.read(stream, recipientChannel, wantReply);
        } catch (IllegalArgumentException e) {
            byte[] data = IoUtils.readAllBytes(stream);
            return new SshMsgChannelRequestUnknown(recipientChannel, requestType, wantReply, data);
        }
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgChannelRequest request = (SshMsgChannelRequest) message;
        Entry entry = findEntryByMessage(request);
        Uint32Codec.writeValue(request.recipientChannel, stream);
        StringCodec.writeUsAsciiValue(entry.requestType, stream);
        BooleanCodec.writeValue(request.wantReply, stream);
        entry.codec.write(request, stream);
    }

    @Override
    public String toString() {
        return STRINGS[2] + entriesByRequestType +
                STRINGS[1] + entriesByMessageClass +
                '}';
    }

    private Entry findEntryByRequestType(String requestType) {
        Entry entry = entriesByRequestType.get(requestType);
        if (entry == null) {
            throw new IllegalArgumentException(STRINGS[3] + requestType);
        }
        return entry;
    }

    private Entry findEntryByMessage(SshMsgChannelRequest request) {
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
            chars[0] ^= 0x37;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public interface RequestCodec {
        SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException;
        void write(SshMsgChannelRequest request, OutputStream stream) throws IOException;
    }

    public static class Entry {

        public final String requestType;
        public final RequestCodec codec;
        public final Class[] messageClasses;
        private static final String[] STRINGS = {decode(prepare("")),
                decode(prepare("")), decode(prepare(""))};

        public Entry(String requestType, RequestCodec codec, Class... messageClasses) {
            Preconditions.checkNotNull((Object) requestType);
            this.requestType = requestType;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
            Preconditions.checkNotNull(messageClasses);
            this.messageClasses = messageClasses;
        }

        @Override
        public String toString() {
            return STRINGS[1] + requestType + '\'' +
                    STRINGS[0] + codec +
                    STRINGS[2] + Arrays.toString(messageClasses) +
                    '}';
        }

        // Decoding of the encoded string constants
        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x6a;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 106;
                        break;
                    case 1:
                        key = 93;
                        break;
                    case 2:
                        key = 4;
                        break;
                    case 3:
                        key = 71;
                        break;
                    default:
                        key = 106;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

}
