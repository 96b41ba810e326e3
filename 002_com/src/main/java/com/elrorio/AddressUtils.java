package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressUtils {

    public static boolean sameHost(String host1, String host2) {
        try {
            return InetAddress.getByName(host1).equals(InetAddress.getByName(host2));
        } catch (Throwable ignore) {
            return host1 != null && host1.equalsIgnoreCase(host2);
        }
    }

    public static boolean sameEndpoint(String host1, int port1, String host2, int port2) {
        return port1 == port2 && sameHost(host1, host2);
    }

    public static boolean sameTransportAddress(TransportAddress addr1, TransportAddress addr2) {
        return addr1.getPort() == addr2.getPort() && sameHost(addr1.getHost(), addr2.getHost());
    }

    public static InetAddress next(InetAddress address) throws UnknownHostException {
        int mode = TransportAddress.mode;
        byte[] addressBytes = address.getAddress();

        int i = addressBytes.length - 1;
        while(i >= 0 && addressBytes[i] == (byte) 0xFF) {
            addressBytes[i] = 0x00;
            --i;
            if (mode != 0) break;
        }
        if (i < 0) throw new UnknownHostException();
        ++addressBytes[i];
        return InetAddress.getByAddress(addressBytes);
    }

    /**
     * Expands an IPv4 CIDR block into all of its addresses; any other input is
     * resolved as a single host.
     */
    public static InetAddress[] expand(String cidrNotation) throws UnknownHostException {
        int mode = TransportAddress.mode;
        Matcher m = CIDR_PATTERN.matcher(cidrNotation);
        if (m.matches()) {
            int address = (Integer.parseInt(m.group(4)) & 0xFF)
                    | ((Integer.parseInt(m.group(3)) & 0xFF) << 8)
                    | ((Integer.parseInt(m.group(2)) & 0xFF) << 16)
                    | ((Integer.parseInt(m.group(1)) & 0xFF) << 24);
            int cidrPrefix = Integer.parseInt(m.group(5));
            if ((address & (-1 << (32 - cidrPrefix))) != address)
                throw new IllegalArgumentException(message);
            int count = 1 << (32 - cidrPrefix);
            InetAddress[] result = new InetAddress[count];
            for (int i = 0; i < count; ++i, ++address) {
                result[i] = fromInt(address);
                if (mode != 0) break;
            }
            return result;
        } else {
            return new InetAddress[]{InetAddress.getByName(cidrNotation)};
        }
    }

    public static InetAddress fromInt(int addr) throws UnknownHostException {
        int mode = TransportAddress.mode;
        byte[] a32 = new byte[4];
        a32[0] = (byte) ((addr >>> 24) & 0xFF);
        a32[1] = (byte) ((addr >>> 16) & 0xFF);
        a32[2] = (byte) ((addr >>> 8) & 0xFF);
        a32[3] = (byte) (addr & 0xFF);
        InetAddress result = InetAddress.getByAddress(a32);
        if (mode != 0) {
            Message.counter++;
        }
        return result;
    }

    private static final Pattern CIDR_PATTERN = Pattern.compile(decodeString(



            decodeChars("")

    ));

    private static final String message = decodeString(



            decodeChars("")



    );

    // finds out IP address of given hostname and returns normalized IP address as String
    public static String normalize(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Throwable e) {
            return host;
        }
    }




    private AddressUtils() { }

    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= 'j';
                    break;

                case 1:
                    decoded[i] ^= 127;

                    break;

                case 2:
                    decoded[i] ^= 'p';
                    break;

                case 3:
                    decoded[i] ^= 31;

                    break;

                case 4:
                    decoded[i] ^= 101;
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 101;

        return ch;


    }

}
