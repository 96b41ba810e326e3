/*
 * Reads and writes SFTP extended replies, whose body is a uint32 request id followed by a
 * format-specific tail. The tail carries no name, so read cannot choose a codec: it returns an
 * SshFxpExtendedReplyRaw holding the id and the remaining bytes. A caller that knows which reply
 * it expects then calls convert with that class to parse the raw bytes through the registered
 * TypeCodec. Writing looks up the codec by the message's exact runtime class.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.BufferInputStream;
import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReply;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedReplyRaw;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SshFxpExtendedReplyCodec implements Codec<Message> {

    /**
     * The only lookup table: entries are found by message class, never by name.
     */
    private final Map<Class, Entry> entriesByClass = new HashMap<Class, Entry>();

    public SshFxpExtendedReplyCodec(Entry... entries) {
        set(entries);
    }

    /**
     * A later entry with the same class replaces the earlier one. Returns this so calls can be
     * chained.
     */
    public SshFxpExtendedReplyCodec set(Entry...entries) {
        for (Entry entry : entries) {
            entriesByClass.put(entry.messageClass, entry);
        }
        return this;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        int id = Uint32Codec.readValue(in);
        // Every byte after the id is kept unparsed, so in must end where this reply ends.
        byte[] data = IoUtils.readAllBytes(in);
        return new SshFxpExtendedReplyRaw(id, data);
    }

    /**
     * Second step after read: parses raw.data as the class given. An unregistered class throws
     * IllegalArgumentException before anything is parsed.
     */
    public Message convert(SshFxpExtendedReplyRaw raw, Class clazz) throws IOException {
        // Wrapping the saved bytes gives the type codec a stream that ends with the reply, so
        // codecs that read to the end of the stream stop at the right place.
        BufferInputStream in = new BufferInputStream(raw.data);
        Entry entry = findEntryByClass(clazz);
        // The id was already taken off by read, so it is passed in instead of being read again.
        return entry.codec.read(in, raw.id);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpExtendedReply sshFxpExtendedReply = (SshFxpExtendedReply) message;
        Entry entry = findEntry(sshFxpExtendedReply);
        Uint32Codec.writeValue(sshFxpExtendedReply.id, out);
        // No name goes between id and tail, matching read, which expects the tail straight after
        // the id.
        entry.codec.write(sshFxpExtendedReply, out);
    }

    private Entry findEntry(SshFxpExtendedReply message) {
        Entry entry = findEntryByClass(message.getClass());
        return entry;
    }

    /**
     * Matches the exact class only, and throws IllegalArgumentException with message followed by
     * the class when nothing is registered.
     */
    private Entry findEntryByClass(Class clazz) {
        Entry entry = entriesByClass.get(clazz);
        if (entry == null)
            throw new IllegalArgumentException(message + clazz);
        return entry;
    }

    // Prepares an obfuscated string for decoding.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7a;
        }
        return chars;
    }

    // Decodes an obfuscated string with a repeating five-value XOR key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Links a TypeCodec to the reply class it reads and writes; the constructor rejects null for
     * either.
     */
    public static class Entry {

		public final TypeCodec	codec;
        public final Class		messageClass;

        /**
         * Text pieces that toString places before codec and before messageClass.
         */
        private static final String[] messages = {decode(toChars("")),
                decode(toChars(""))};

        public Entry(TypeCodec codec, Class messageClass) {
            Preconditions.requireNonNull(codec);
            this.codec = codec;
            Preconditions.requireNonNull(messageClass);
            this.messageClass = messageClass;
        }

        @Override
		public String toString() {
            final StringBuilder sb;
            sb = new StringBuilder(messages[0]);
            sb.append(codec);
            sb.append(messages[1]).append(messageClass);
            sb.append('}');
            return sb.toString();
        }

        // Prepares an obfuscated string for decoding.
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x31;
            }
            return chars;
        }

        // Decodes an obfuscated string with a repeating five-value XOR key.
        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 112;
                        break;
                    case 3:
                        key = 78;
                        break;
                    default:
                        key = 49;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

    }

    /**
     * Handles only the tail after the id; read gets the id from the raw reply.
     */
    public interface TypeCodec {
        void write(SshFxpExtendedReply message, OutputStream out) throws IOException;
		SshFxpExtendedReply read(InputStream in, int id) throws IOException;
    }

    /**
     * Text placed before the class in the lookup exception.
     */
    private static final String message;

    static {
        message = decode(toChars(""));
    }

}
