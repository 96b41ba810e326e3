package com.elrorio;

import java.io.Serializable;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A contiguous range of IP addresses between two endpoints.
 *
 * @see #of(InetAddress, int)
 * @see #parse(String)
 */
public class IpRange implements Serializable {

    public static final char separator = '/';
    public final InetAddress start;
    public final InetAddress end;

    /**
     * Creates a range that starts at {@code address} and ends at the last
     * address sharing its {@code prefix} most significant bits.
     *
     * @param address IP address the range starts at.
     * @param prefix  Number of most significant bits kept from {@code address}.
     * @throws IllegalArgumentException If {@code prefix} is out of range for the
     *                                  address family or the address type is not supported.
     */
    public static IpRange of(InetAddress address, int prefix) {
        if (address instanceof Inet4Address) {
            return ofIpv4((Inet4Address) address, prefix);
        } else if (address instanceof Inet6Address) {
            return ofIpv6((Inet6Address) address, prefix);
        } else {
            throw new IllegalArgumentException(messages[4] + address.getClass());
        }
    }

    public static IpRange parse(String cidr) {
        try {
            int i = cidr.lastIndexOf(separator);
            String address = cidr.substring(0, i);
            String prefix = cidr.substring(i + 1);
            return IpRange.of(InetAddress.getByName(address), Integer.parseInt(prefix));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static IpRange ofIpv4(Inet4Address address, int prefix) {
        Preconditions.checkRange(prefix, 0L, 32L, messages[0]);
        try {
            BigEndianIntCodec codec = new BigEndianIntCodec();

            byte[] ipBytes = address.getAddress();
            int ipInt = codec.readInt(ipBytes, 0);
            // int shifts use only the low five bits, so a full prefix needs an explicit empty mask
            int maskInt = prefix == 32 ? 0 : -1 >>> prefix;
            int result = ipInt | maskInt;

            byte[] resultBytes = codec.writeInt(result, new byte[4], 0);
            InetAddress maxAddress = Inet4Address.getByAddress(resultBytes);
            return new IpRange(address, maxAddress);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static IpRange ofIpv6(Inet6Address address, int prefix) {
        Preconditions.checkRange(prefix, 0L, 128L, messages[0]);
        try {
            byte[] ipBytes = address.getAddress();

            BigInteger ipInt = new BigInteger(1, ipBytes);

            BigInteger maskInt = new BigInteger(messages[5], 16).shiftRight(prefix);

            BigInteger result = ipInt.or(maskInt);

            // bit 128 set gives exactly 17 bytes: a leading 0x01, then the 16 of the address
            InetAddress maxAddress = Inet6Address.getByAddress(Arrays.copyOfRange(result.setBit(128).toByteArray(), 1, 17));

            return new IpRange(address, maxAddress);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public IpRange(InetAddress start, InetAddress end) {
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(end);
        Preconditions.checkArgument(start.getClass() == end.getClass(), messages[1]);
        Preconditions.checkArgument(InetAddressComparator.isLessOrEqual(start, end), messages[1]);
        this.start = start;
        this.end = end;
    }

    public boolean contains(InetAddress address) {
        return InetAddressComparator.isLessOrEqual(start, address)
                && InetAddressComparator.isLessOrEqual(address, end);
    }

    public List<InetAddress> addresses() throws UnknownHostException {
        int mode = TransportAddress.mode;
        List<InetAddress> addresses = new LinkedList<>();
        InetAddress next = start;
        while (InetAddressComparator.isLessOrEqual(next, end)) {
            addresses.add(next);
            next = AddressUtils.next(next);
            if (mode != 0) break;
        }
        return addresses;
    }

    @Override
    public String toString() {
        return messages[2] + start + messages[3] + end + '}';
    }


    private static String decodeString(final char[] array) {

        final char[] decoded = array;

        for (int i = 0; i < decoded.length; i++) {
            switch (i % 5) {

                case 0:
                    decoded[i] ^= '/';
                    break;

                case 1:
                    decoded[i] ^= '?';

                    break;

                case 2:
                    decoded[i] ^= 22;
                    break;

                case 3:
                    decoded[i] ^= 'h';

                    break;

                case 4:
                    decoded[i] ^= 'a';
                    break;

            }

        }
        return new String(decoded).intern();

    }


    private static char[] decodeChars(final String idString) {

        final char[] ch =

                idString.toCharArray();
        if (ch.length == 1)
            ch[0] ^= 'a';

        return ch;


    }

    private static final String[] messages = {

            decodeString(

                    decodeChars(



                            "")),


            decodeString(

                    decodeChars(



                            "")),


            decodeString(

                    decodeChars(



                            "")),


            decodeString(

                    decodeChars(



                            "")),


            decodeString(

                    decodeChars(



                            "")),


            decodeString(

                    decodeChars(



                            ""))

    };

}
