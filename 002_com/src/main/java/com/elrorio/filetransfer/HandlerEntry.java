package com.elrorio.filetransfer;

import com.elrorio.Preconditions;

/**
 * Pairs transfer protocol to a transfer factory.
 */
public class HandlerEntry {

    /**
     * Protocol of this handler.
     */
    public final Protocol protocol;
    /**
     * Factory which produces transfers for paired protocol.
     */
    public final TransferFactory factory;

    private static final String[] encodedStrings = {xorDecode(xorToChars("")), xorDecode(xorToChars(""))};

    /**
     * Creates an entry pairing protocol to a transfer factory.
     * @param protocol protocol of handler
     * @param factory transfer factory handling protocol of this entry
     */
    public HandlerEntry(Protocol protocol, TransferFactory factory) {
        Preconditions.requireNonNull(protocol);
        this.protocol = protocol;
        Preconditions.requireNonNull(factory);
        this.factory = factory;
    }

    @Override
    public String toString() {
        return encodedStrings[1] + protocol +
                encodedStrings[0] + factory +
                '}';
    }

    /**
     * Converts to a character array, XOR-ing a lone character.
     */
    private static char[] xorToChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x2d;
        }
        return chars;
    }

    /**
     * XOR character array to string.
     */
    private static String xorDecode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
