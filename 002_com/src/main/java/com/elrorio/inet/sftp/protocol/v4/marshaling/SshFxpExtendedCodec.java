package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtended;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedUnknown;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SshFxpExtendedCodec implements Codec<Message> {

    private final Map<String, Entry> entriesByType = new HashMap<String, Entry>();
    private final Map<Class, Entry> entriesByClass = new HashMap<Class, Entry>();
    private static final String[] errorPrefixes = {decodeChars(encodeChars("")), decodeChars(encodeChars(""))};

    public SshFxpExtendedCodec(Entry... entries) {
        set(entries);
    }

    public SshFxpExtendedCodec set(Entry... entries) {
        for (Entry e : entries) {
            entriesByType.put(e.type, e);
            entriesByClass.put(e.messageClass, e);
        }
        return this;
    }

    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        String type = StringCodec.readUsAsciiValue(input);
        try {
            return findByType(type).codec.read(input, id);
        } catch (IllegalArgumentException e) {
            return new SshFxpExtendedUnknown(id, type, IoUtils.readAllBytes(input));
        }
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpExtended m = (SshFxpExtended) message;
        Entry entry = findByMessage(m);
        Uint32Codec.writeValue(m.id, output);
        StringCodec.writeUsAsciiValue(entry.type, output);
        entry.codec.write(m, output);
    }

    private Entry findByType(String type) {
        Entry entry = entriesByType.get(type);
        if (entry == null) throw new IllegalArgumentException(errorPrefixes[0] + type);
        return entry;
    }

    private Entry findByMessage(SshFxpExtended message) {
        Entry entry = entriesByClass.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException(errorPrefixes[1] + message.getClass());
        return entry;
    }
    private static char[] encodeChars(String v) {
        char[] s = v.toCharArray();
        if (s.length == 1) {
            s[0] ^= 93;
        }
        return s;
    }
    private static String decodeChars(char[] c) {
        for (int i = 0, s = c.length; i < s; i++) {
            c[i] ^= (new char[]{74, 20, 54, 1, 93})[i % 5];
        }
        return new String(c).intern();
    }

    public interface TypeCodec {
        void write(SshFxpExtended message, OutputStream output) throws IOException;

        SshFxpExtended read(InputStream input, int id) throws IOException;
    }

    public static class Entry {
        public final String type;
        public final TypeCodec codec;
        public final Class messageClass;
        private static final String[] labels = {decodeChars(encodeChars("")), decodeChars(encodeChars("")), decodeChars(encodeChars(""))};

        public Entry(String type, TypeCodec codec, Class messageClass) {
            Preconditions.checkNotNull((Object) type);
            this.type = type;
            Preconditions.checkNotNull(codec);
            this.codec = codec;
            Preconditions.checkNotNull(messageClass);
            this.messageClass = messageClass;
        }

        @Override
        public String toString() {
            return labels[1] + type + '\'' + labels[2] + codec + labels[0] + messageClass + '}';
        }
        private static char[] encodeChars(String v) {
            char[] s = v.toCharArray();
            if (s.length == 1) {
                s[0] ^= 70;
            }
            return s;
        }
        private static String decodeChars(char[] c) {
            for (int i = 0, s = c.length; i < s; i++) {
                c[i] ^= (new char[]{115, 65, 72, 102, 70})[i % 5];
            }
            return new String(c).intern();
        }

    }
}
