package com.elrorio;

import java.net.InetAddress;
import java.util.Comparator;

public class InetAddressComparator implements Comparator<InetAddress> {
    public static int compareAddresses(InetAddress ia1, InetAddress ia2) {
        byte[] addr1 = ia1.getAddress();
        byte[] addr2 = ia2.getAddress();

        if (addr1.length < addr2.length) {
            return -1;
        } else if (addr1.length > addr2.length) {
            return 1;
        }

        for (int i = 0; i < addr1.length; i++) {
            int b1 = addr1[i] & 0xFF;
            int b2 = addr2[i] & 0xFF;

            if (b1 != b2) {
                return (b1 < b2) ? -1 : 1;
            }
        }

        return 0;
    }

    public static boolean isLessOrEqual(InetAddress ia1, InetAddress ia2) {
        return compareAddresses(ia1, ia2) <= 0;
    }

    public static boolean isGreaterOrEqual(InetAddress ia1, InetAddress ia2) {
        return compareAddresses(ia1, ia2) >= 0;
    }

    @Override
    public int compare(InetAddress ia1, InetAddress ia2) {
        return compareAddresses(ia1, ia2);
    }
}
