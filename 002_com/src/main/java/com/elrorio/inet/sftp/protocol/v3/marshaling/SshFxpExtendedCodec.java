/*
 * Reads and writes SFTP extended requests, whose body is a uint32 request id, a US-ASCII extension
 * name and a name-specific tail. Registered Entry objects link each name to a TypeCodec and a
 * message class, kept in two maps so that reading can look up by name and writing by runtime
 * class. Reading an unregistered name does not fail: the rest of the stream is kept as an
 * SshFxpExtendedUnknown. Writing an unregistered class throws IllegalArgumentException before any
 * byte is written.
 */
package com.elrorio.inet.sftp.protocol.v3.marshaling;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtended;
import com.elrorio.inet.sftp.protocol.v3.messages.SshFxpExtendedUnknown;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class SshFxpExtendedCodec implements Codec<Message> {

    /**
     * Entries keyed by extension name, used when reading.
     */
    private final Map<String, Entry> byType;
    /**
     * Entries keyed by exact message class, used when writing; subclasses do not match their
     * parent's entry.
     */
    private final Map<Class, Entry>	byMessageClass;

    /**
     * Both maps must exist before set runs, so they are created first.
     */
    public SshFxpExtendedCodec(Entry... entries) {
        this.byType = new HashMap<String, Entry>();
        this.byMessageClass = new HashMap<Class, Entry>();
        set(entries);
    }

    /**
     * A later entry with the same name or class replaces the earlier one, each map on its own key.
     * Returns this so calls can be chained.
     */
    public SshFxpExtendedCodec set(Entry...entries) {
        for (Entry entry : entries) {
            byType.put(entry.type, entry);
            byMessageClass.put(entry.messageClass, entry);
        }
        return this;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        // The id comes before the name on the wire, so it is read first and handed to the entry's
        // codec, which reads only the tail.
        int id = Uint32Codec.readValue(in);
        String type = StringCodec.readUsAsciiValue(in);
        try {
            Entry entry = findByType(type);
            return entry.codec.read(in, id);
        } catch (IllegalArgumentException e) {
            // Whatever is left in the stream becomes the opaque payload, so in must end where this
            // message ends.
            byte[] data = IoUtils.readAllBytes(in);
            return new SshFxpExtendedUnknown(id, type, data);
        }
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshFxpExtended sshFxpExtended = (SshFxpExtended) message;
        // Looked up before writing so that an unregistered class throws while out is still
        // untouched.
        Entry entry = findByMessage(sshFxpExtended);
        Uint32Codec.writeValue(sshFxpExtended.id, out);
        // The name comes from the entry rather than the message, so it always matches the codec
        // that writes the tail.
        StringCodec.writeUsAsciiValue(entry.type, out);
        entry.codec.write(sshFxpExtended, out);
    }

    /**
     * Throws IllegalArgumentException on an unknown name; read uses that exception as its fallback
     * signal.
     */
    private Entry findByType(String type) {
        Entry result = byType.get(type);
        if (result == null)
            throw new IllegalArgumentException(messages[0] + type);
        return result;
    }

    /**
     * Matches on getClass(), the exact runtime class.
     */
    private Entry findByMessage(SshFxpExtended message) {
        Entry result = byMessageClass.get(message.getClass());
        if (result == null)
            throw new IllegalArgumentException(messages[1] + message.getClass());
        return result;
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
                    key = 93;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 46;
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
     * Links one extension name, the codec for its tail and the message class it produces; the
     * constructor rejects null for any of the three.
     */
    public static class Entry {

        public final String   	type;
        public final TypeCodec	codec;
        public final Class		messageClass;

        /**
         * Text pieces that toString places around the field values.
         */
        private static final String[] messages = {decode(toChars("")), decode(toChars("")),
                decode(toChars(""))};

        public Entry(String type, TypeCodec codec, Class messageClass) {
            Preconditions.requireNonNull((Object) type);
            this.type = type;
            Preconditions.requireNonNull(codec);
            this.codec = codec;
            Preconditions.requireNonNull(messageClass);
            this.messageClass = messageClass;
        }

        /**
         * Builds the text from messages pieces with the type in single quotes, then codec, then
         * messageClass, closed by a brace.
         */
        @Override
		public String toString() {
            final StringBuilder sb;
            sb = new StringBuilder(messages[0]);
            sb.append(type).append('\'');
            sb.append(messages[2]).append(codec);
            sb.append(messages[1]).append(messageClass);
            sb.append('}');
            return sb.toString();
        }

        // Prepares an obfuscated string for decoding.
        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length == 1) {
                chars[0] ^= 0x33;
            }
            return chars;
        }

        // Decodes an obfuscated string with a repeating five-value XOR key.
        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 86;
                        break;
                    case 3:
                        key = 71;
                        break;
                    default:
                        key = 51;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

    }

    /**
     * Handles only the part after the id and name; read gets the id already read by the outer
     * codec.
     */
    public interface TypeCodec {
        void write(SshFxpExtended message, OutputStream out) throws IOException;
        SshFxpExtended read(InputStream in, int id) throws IOException;
    }

    /**
     * Text placed before the name or class in the lookup exceptions.
     */
    private static final String[] messages;

    static {
        messages = new String[]{
                decode(toChars("")),
                decode(toChars(""))};
    }

}
