package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Streams;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;

public class EndpointCodec implements Codec<LoopFlags> {

    /* ============================================= FIELDS ============================================= */

    private static final String encoding = decodeChars(seedChars(""));

    /* ========================================== IMPLEMENTATION ======================================== */

    @Override
    public LoopFlags read(InputStream i) throws IOException {
        int port = Streams.readShort(i) & 0xffff;
        Inet4Address address = AddressIo.readAddress(i);
        String host = StringCodec2.readString(encoding, i);
        return new Ipv4Endpoint(port, address, host);
    }

    @Override
    public void write(LoopFlags object, OutputStream o) throws IOException {
        Ipv4Endpoint eventPart = (Ipv4Endpoint)object;
        Streams.writeShort((short)eventPart.port, o);
        AddressIo.writeAddress(eventPart.address, o);
        StringCodec2.writeString(eventPart.host, encoding, o);
    }

    /* ========================================== OBFUSCATION =========================================== */

    private static char[] seedChars(String raw) {;
        char[] chars = raw.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 'm';
        }
        return chars;
    }

    private static String decodeChars(char[] chars) {
        for (int i = 0, l; (l = chars.length) > i; i++) {
            chars[i] ^= (char) ((i % 5 == 0) ? 'u' :
                    ((i % 5 == 1) ? 0x11 :
                            ((i % 5 == 2) ? 0x04 :
                                    ((i % 5 == 3) ? 'a' : 'm'))));
        }
        return new String(chars).intern();
    }
}
