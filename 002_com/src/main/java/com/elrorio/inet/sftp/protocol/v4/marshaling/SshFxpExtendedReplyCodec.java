package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReply;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpExtendedReplyRaw;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SshFxpExtendedReplyCodec implements Codec<Message> {
    private final Map<Class, Entry> entriesByClass = new HashMap<Class, Entry>();

    private static final String errorPrefix = decodeChars(encodeChars(""));

    public SshFxpExtendedReplyCodec(Entry... entries) {
        set(entries);
    }

    public SshFxpExtendedReplyCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByClass.put(entry.messageClass, entry);
        }
        return this;
    }

    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        byte[] data = IoUtils.readAllBytes(input);
        return new SshFxpExtendedReplyRaw(id, data);
    }

    public Message convert(SshFxpExtendedReplyRaw message, Class cls) throws IOException {
        InputStream input = new BufferInputStream(message.data);
        return findByClass(cls).codec.read(input, message.id);
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpExtendedReply m = (SshFxpExtendedReply) message;
        Entry entry = findByMessage(m);
        Uint32Codec.writeValue(m.id, output);
        entry.codec.write(m, output);
    }

    private Entry findByMessage(SshFxpExtendedReply message) {
        return findByClass(message.getClass());
    }

    private Entry findByClass(Class cls) {
        Entry entry = entriesByClass.get(cls);
        if (entry == null) {
            throw new IllegalArgumentException(errorPrefix + cls);
        }
        return entry;
    }

    public interface TypeCodec {
        SshFxpExtendedReply read(InputStream inputStream, int id) throws IOException;

        void write(SshFxpExtendedReply reply, OutputStream outputStream) throws IOException;
    }

    public static class Entry {
        public final TypeCodec codec;
        public final Class messageClass;
        private static final String[] labels = {decodeChars(encodeChars("")), decodeChars(encodeChars(""))};

        public Entry(TypeCodec codec, Class messageClass) {
            Preconditions.checkNotNull(codec);
            this.codec = codec;
            Preconditions.checkNotNull(messageClass);
            this.messageClass = messageClass;
        }

        @Override
        public String toString() {
            return labels[1] + codec + labels[0] + messageClass + '}';
        }
        private static char[] encodeChars(String v) {
            char[] s = v.toCharArray();
            if (s.length == 1) {
                s[0] ^= 5;
            }
            return s;
        }
        private static String decodeChars(char[] c) {
            for (int i = 0, s = c.length; i < s; i++) {
                c[i] ^= (new char[]{59, 57, 124, 31, 5})[i % 5];
            }
            return new String(c).intern();
        }

    }
    private static char[] encodeChars(String v) {
        char[] s = v.toCharArray();
        if (s.length == 1) {
            s[0] ^= 1;
        }
        return s;
    }
    private static String decodeChars(char[] c) {
        for (int i = 0, s = c.length; i < s; i++) {
            c[i] ^= (new char[]{114, 47, 93, 79, 1})[i % 5];
        }
        return new String(c).intern();
    }

}
