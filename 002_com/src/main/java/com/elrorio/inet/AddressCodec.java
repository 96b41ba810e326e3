package com.elrorio.inet;

import com.elrorio.ByteCodec3;
import com.elrorio.IoUtils;
import com.elrorio.StringCodec2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class AddressCodec {

    private static final int ipv4Type = 1;
    private static final int hostnameType = 3;
    private static final int ipv6Type = 4;

    private static final String hostnameTag = xorString(xorChars(""));

    public static void writeAddress(InetAddress address, OutputStream out) throws IOException {
        if (address instanceof Inet4Address) {
            Inet4Address ipv4 = (Inet4Address) address;
            ByteCodec3.writeByte((byte) ipv4Type, out);
            out.write(ipv4.getAddress());
        }
        if (address instanceof Inet6Address) {
            Inet6Address ipv6 = (Inet6Address) address;
            ByteCodec3.writeByte((byte) ipv6Type, out);
            out.write(ipv6.getAddress());
        }
    }

    public static InetAddress readAddress(InputStream in) throws IOException {
        int type = ByteCodec3.readByte(in) & 0xff;
        switch (type) {
            case ipv4Type:
                return Inet4Address.getByAddress(IoUtils.readFully(new byte[4], in));
            case hostnameType:
                return InetAddress.getByName(StringCodec2.readString(hostnameTag, in));
            case ipv6Type:
                return Inet6Address.getByAddress(IoUtils.readFully(new byte[16], in));
            default:
                throw new IOException(unknownTypeMessage + type);
        }
    }

    private AddressCodec() {
    }
    private static final String unknownTypeMessage = xorString(xorChars(""));
    private static char[] xorChars(String text) {
        char[] array = text.toCharArray();
        if (array.length == 1) {
            array[0] = (char) ((int) array[0] ^ 89);
        }
        return array;
    }

    private static String xorString(char[] characters) {
        char[] chars = characters;
        for (int i = 0, len = characters.length; i < len; i++) {
            switch(i%5) {
                case 0:
                    chars[i] = (char) ((int) characters[i] ^ 1);
                    break;
                case 1:
                    chars[i] = (char) ((int) characters[i] ^ 24);
                    break;
                case 2:
                    chars[i] = (char) ((int) characters[i] ^ 83);
                    break;
                case 3:
                    chars[i] = (char) ((int) characters[i] ^ 49);
                    break;
                default:
                    chars[i] = (char) ((int) characters[i] ^ 89);
            }
        }

        return new String(chars).intern();
    }
}
