package com.elrorio.inet;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.net.Inet4Address;

public class Inet4Endpoint extends InetEndpoint2 {

    private static final String[] strings;

    public Inet4Endpoint(int port, Inet4Address address, String host) {
        super(port, address, host);
    }

    @Override
    public String toString() {
        boolean flag = LoopFlags.singleIteration;
        StringBuilder append = new StringBuilder().append(strings[2]).append(port).append(strings[1]).append(address).append(strings[0]).append(host).append('\'').append('}');
        String result = append.toString();
        if (flag) {
            int i = Message.counter;
            i = i + 1;
            Message.counter = i;
        }
        return result;
    }

    private static char[] toXorChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x18;
        }
        return cs;
    }

    private static String xorDecode(char[] cs) {
        for (int i = 0, len = cs.length; i < len; i++) {
            final char c = cs[i];
            char k;
            switch (i % 5) {
                case 0:
                    k = 42;
                    break;
                case 1:
                    k = 83;
                    break;
                case 2:
                    k = 65;
                    break;
                case 3:
                    k = 38;
                    break;
                default:
                    k = 24;
                    break;
            }
            cs[i] = (char) (c ^ k);
        }
        return new String(cs).intern();
    }

    static {
        String[] ss = new String[3];
        ss[0] = xorDecode(toXorChars(""));
        ss[1] = xorDecode(toXorChars(""));
        ss[2] = xorDecode(toXorChars(""));
        strings = ss;
    }

}
