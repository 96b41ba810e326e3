/*
 * Maps classes to TypeRegistration entries and uses their codecs to read and write Settings
 * messages. read looks up the requested type in codecsByType, which is keyed by each
 * registration's messageClass. write looks up the message's runtime class in codecsByMessage,
 * which is keyed by each registration's extraClasses. Writing encodes into an in-memory buffer,
 * then copies it to the stream in a single write followed by flush.
 */
package com.elrorio.inet;

import com.elrorio.ByteArrayBuilder2;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class MessageRegistry4 {

    private final Map<Class, TypeRegistration> codecsByType = new HashMap<>();
    private final Map<Class, TypeRegistration> codecsByMessage = new HashMap<>();

    public MessageRegistry4(TypeRegistration... registrations) {
        register(registrations);
    }

    /**
     * A later registration for the same class replaces the earlier one in either map. A
     * messageClass is reachable for writing only if it is also listed in extraClasses. Returns
     * this so calls can be chained.
     */
    public MessageRegistry4 register(TypeRegistration... registrations) {
        for (TypeRegistration registration : registrations) {
            codecsByType.put(registration.messageClass, registration);
            for (Class messageClass : registration.extraClasses) {
                codecsByMessage.put(messageClass, registration);
            }
        }
        return this;
    }

    public Settings read(Class type, InputStream in) throws IOException {
        return findCodec(type).codec.read(in);
    }

    public void write(Settings message, OutputStream out) throws IOException {
        TypeRegistration registration = findCodecFor(message);
        // Encoding fully before touching out means a codec that fails part-way writes nothing to
        // the stream.
        ByteArrayBuilder2 buffer = new ByteArrayBuilder2();
        registration.codec.write(message, buffer);
        out.write(buffer.getBuffer(), 0, buffer.getCount());
        out.flush();
    }

    private TypeRegistration findCodec(Class type) throws IOException {
        TypeRegistration registration = codecsByType.get(type);
        // An unregistered type ends reading with IOException, with the class appended to the
        // message.
        if (registration == null) throw new IOException(strings[0] + type);
        return registration;
    }

    private TypeRegistration findCodecFor(Settings message) {
        // Matches the exact runtime class, so a subclass of a listed class is not found unless it
        // is listed itself.
        TypeRegistration registration = codecsByMessage.get(message.getClass());
        // Unlike read, a missing codec here is an unchecked IllegalArgumentException.
        if (registration == null)
            throw new IllegalArgumentException(strings[1] + message.getClass());
        return registration;
    }

    private static final String[] strings = {
        decode(toChars("")),
        decode(toChars(""))
    };

    /**
     * Only a one-character input is XORed, with 46.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 46;
        }
        return chars;
    }

    /**
     * Keys repeat every five characters, and cases 0 and 1 share the same key. The result is
     * interned.
     */
    private static String decode(char[] input) {
        char[] data = input;
        int limit = data.length;
        for (int index = 0; limit > index; index++) {
            char[] target = data;
            int i = index;
            char c = target[i];
            int seed;
            switch (index % 5) {
                case 0:
                case 1:
                    seed = '_';
                    break;
                case 2:
                    seed = '\t';
                    break;
                case 3:
                    seed = '&';
                    break;
                default:
                    seed = '.';
                    break;
            }
            target[i] = (char) (c ^ seed);
        }
        return new String(data).intern();
    }
}
