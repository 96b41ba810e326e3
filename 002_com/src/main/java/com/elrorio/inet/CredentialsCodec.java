/*
 * Serializes a TextRequest as two strings, host then path, each through StringStreamCodec with a
 * shared static text table, and rebuilds the request from the same two reads. read and write must
 * stay symmetric: the order in which write emits the fields is the order read consumes them, so
 * reordering either side breaks round trips.
 */
package com.elrorio.inet;

import com.elrorio.StringStreamCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CredentialsCodec extends AbstractMessageCodec {
    /**
     * Built once at class load by seedChars then decodeChars, and passed unchanged to every read
     * and write call.
     */
    private static final String strings = decodeChars(seedChars(""));

    @Override
    public Message3 read(InputStream in) throws IOException {
        String host = StringStreamCodec.readEncoded(strings, in);
        String path = StringStreamCodec.readEncoded(strings, in);
        return new TextRequest(host, path);
    }

    @Override
    public void write(Message3 message, OutputStream out) throws IOException {
        // The cast makes any Message3 that is not a TextRequest fail here with ClassCastException.
        TextRequest request = (TextRequest) message;
        StringStreamCodec.writeEncoded(request.host, strings, out);
        StringStreamCodec.writeEncoded(request.path, strings, out);
    }

    /**
     * Only a one-character input is changed, by XORing its character with '/'. Longer or empty
     * inputs pass through untouched.
     */
    private static char[] seedChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '/');
        }
        return chars;
    }

    /**
     * Works in place: each character is XORed with a key chosen by its index modulo 5. For
     * example, index 7 uses the case 2 key. The result is interned so that equal texts share one
     * String instance.
     */
    private static String decodeChars(char[] input) {
        char[] data = input;
        int limit = data.length;
        for (int index = 0; limit > index; index++) {
            char[] target = data;
            int i = index;
            char ch = target[i];
            int delta;
            switch (index % 5) {
                case 0:
                    delta = ';';
                    break;
                case 1:
                    delta = 's';
                    break;
                case 2:
                    delta = '<';
                    break;
                case 3:
                    delta = '\024';
                    break;
                default:
                    delta = '/';
            }
            target[i] = (char) (ch ^ delta);
        }
      return new String(data).intern();
    }
}
