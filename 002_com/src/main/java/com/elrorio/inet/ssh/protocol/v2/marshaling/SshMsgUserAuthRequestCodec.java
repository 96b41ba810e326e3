/*
 * Dispatches user authentication requests by method name. read parses the common header (UTF-8
 * user name, ASCII service name, ASCII method name) and hands the rest of the stream to the
 * MethodCodec registered for that name. write looks up the entry by the request's exact runtime
 * class, writes the same header using the entry's method name, and then delegates the
 * method-specific body. Both lookups use two maps that set fills together, so each Entry is
 * reachable by its name and by every class it lists.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgUserAuthRequestUnknown;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SshMsgUserAuthRequestCodec implements Codec<Message> {

    /**
     * Used for reading; a later entry with the same method name replaces the earlier one.
     */
    private final Map<String, Entry> entriesByMethod = new HashMap<String, Entry>();
    /**
     * Used for writing; lookups use getClass(), so a subclass of a listed class is not found
     * unless it is listed itself.
     */
    private final Map<Class, Entry> entriesByClass = new HashMap<Class, Entry>();

    public SshMsgUserAuthRequestCodec(Entry... entries) {
        set(entries);
    }

    /**
     * Fills both maps from each entry and returns this so calls can be chained; re-registering a
     * name or class overwrites the previous mapping.
     */
    public SshMsgUserAuthRequestCodec set(Entry... entries) {
        for (Entry entry : entries) {
            entriesByMethod.put(entry.method, entry);
            for (Class messageClass : entry.messageClasses) {
                entriesByClass.put(messageClass, entry);
            }
        }
        return this;
    }

    @Override
    public Message read(InputStream in) throws IOException {
        String userName = StringCodec.readUtf8Value(in);
        String serviceName = StringCodec.readUsAsciiValue(in);
        String method = StringCodec.readUsAsciiValue(in);

        try {
            // An IllegalArgumentException thrown inside a registered method codec's read takes the
            // same fallback, yielding an unknown request built from whatever bytes that codec left
            // unread.
            return findEntryByMethod(method).codec.read(in, userName, serviceName);
        } catch (IllegalArgumentException e) {
            // unsupported method: keep the remaining payload as raw bytes
            byte[] buf = IoUtils.readAllBytes(in);
            return new SshMsgUserAuthRequestUnknown(userName, serviceName, method, buf);
        }
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        SshMsgUserAuthRequest request = (SshMsgUserAuthRequest) m;
        // The lookup happens before anything is written, so an unregistered class throws
        // IllegalArgumentException with nothing emitted to out.
        Entry entry = findEntryByMessage(request);

        StringCodec.writeUtf8Value(request.username, out);
        StringCodec.writeUsAsciiValue(request.serviceName, out);
        // The method name comes from the entry rather than the message, so the written name always
        // matches the codec that writes the body.
        StringCodec.writeUsAsciiValue(entry.method, out);
        entry.codec.write(request, out);
    }

    @Override
    public String toString() {
        return encodedStrings[3] + entriesByMethod + encodedStrings[2] + entriesByClass + '}';
    }

    /**
     * read relies on this method throwing IllegalArgumentException for an unknown name to take its
     * raw-bytes fallback.
     */
    private Entry findEntryByMethod(String method) {
        Entry entry = entriesByMethod.get(method);
        if (entry == null) {
            throw new IllegalArgumentException(encodedStrings[1] + method);
        }
        return entry;
    }

    private Entry findEntryByMessage(SshMsgUserAuthRequest message) {
        Entry entry = entriesByClass.get(message.getClass());
        if (entry == null) {
            throw new IllegalArgumentException(encodedStrings[0] + message.getClass());
        }
        return entry;
    }

    /**
     * Binds one method name to the codec for its body and to the message classes it can write. An
     * empty class array gives an entry that serves reading only. The array is stored as passed,
     * not copied.
     */
    public static class Entry {
        public final String method;
        public final MethodCodec codec;
        public final Class[] messageClasses;

        public Entry(String method, MethodCodec codec, Class... messageClasses) {
            Preconditions.requireNonNull((Object) method);
            this.method = method;

            Preconditions.requireNonNull(codec);
            this.codec = codec;

            Preconditions.requireNonNull(messageClasses);
            this.messageClasses = messageClasses;
        }

        @Override
        public String toString() {
            return encodedStrings[0] + method + '\'' + encodedStrings[1] + codec + encodedStrings[2] + Arrays.toString(messageClasses) + '}';
        }

        private static final String[] encodedStrings = {
                decodeXorString(toXorChars("")),
                decodeXorString(toXorChars("")),
                decodeXorString(toXorChars("")),
        };

        private static char[] toXorChars(String str) {
            char[] xorChars = str.toCharArray();
            if (xorChars.length == 1) {
                xorChars[0] ^= 15;
            }
            return xorChars;
        }

        private static String decodeXorString(char[] encoded) {
            for (int i = 0, l = encoded.length; i < l; i++) {
                encoded[i] ^= (i % 5 == 0 ? 127 :
                        i % 5 == 1 ? 68 :
                                i % 5 == 2 ? 95 :
                                        i % 5 == 3 ? 59 :
                                                15);
            }
            String str = new String(encoded).intern();
            return str;
        }
    }

    /**
     * Handles only the method-specific tail of a request. The outer codec has already consumed the
     * header on read and writes it itself, which is why read receives the user and service names
     * as arguments.
     */
    public interface MethodCodec {
        SshMsgUserAuthRequest read(InputStream in, String userName, String serviceName) throws IOException;
        void write(SshMsgUserAuthRequest message, OutputStream out) throws IOException;
    }

    private static final String[] encodedStrings = {
            decodeXorString(toXorChars("")),
            decodeXorString(toXorChars("")),
            decodeXorString(toXorChars("")),
            decodeXorString(toXorChars("")),
    };

    private static char[] toXorChars(String str) {
        char[] xorChars = str.toCharArray();
        if (xorChars.length == 1) {
            xorChars[0] ^= 48;
        }
        return xorChars;
    }

    private static String decodeXorString(char[] encoded) {
        for (int i = 0, l = encoded.length; i < l; i++) {
            encoded[i] ^= (i % 5 == 0 ? 9 :
                    i % 5 == 1 ? 80 :
                            i % 5 == 2 ? 122 :
                                    i % 5 == 3 ? 36 :
                                            48);
        }
        String str = new String(encoded).intern();
        return str;
    }
}
