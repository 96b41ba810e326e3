package com.elrorio.inet.ssh.protocol.v2.marshaling.primitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SSH "name-list" (RFC 4251 section 5): a string of comma-separated US-ASCII names.
 */
public final class NameListCodec {

    private NameListCodec() {
    }

    public static List<String> readUsAsciiValue(InputStream in) throws IOException {
        String value = StringCodec.readUsAsciiValue(in);
        if (value.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",", -1)));
    }

    public static void writeUsAsciiValue(List<String> names, OutputStream out) throws IOException {
        StringCodec.writeUsAsciiValue(String.join(",", names), out);
    }
}
