package com.elrorio.inet;

import java.net.InetAddress;

/**
 * Represents the combination of an <code>InetAddress</code> and port as a single entity.
 */
public class InetHostPort extends AddressEndpoint2 {
    private static final String[] strings = {
            decrypt(toChars("")), decrypt(toChars(""))
    };

    public InetHostPort(InetAddress address_, int port_) {
        super(address_, port_);
    }

    @Override
    public String toString() {
        return strings[1] + address + strings[0] + port + '}';
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '*');
        }
        return charArray;
    }

    // Decodes a string constant with a rotating XOR key
    private static String decrypt(char[] cArr) {
        for (int i = 0; i < cArr.length; i++) {
            char c;
            char c2 = cArr[i];
            switch (i % 5) {
                case 0:
                    c = 'T';
                    break;
                case 1:
                    c = 17;
                    break;
                case 2:
                    c = '8';
                    break;
                case 3:
                    c = ' ';
                    break;
                default:
                    c = '*';
                    break;
            }
            cArr[i] = (char) (c2 ^ c);
        }
        return new String(cArr).intern();
    }
}
