package com.elrorio.inet;

import com.elrorio.Duration;
import com.elrorio.Preconditions;

public class TransferFactory implements Factory {

    private static final MessageRegistrySerializer defaultSharedConfig = MessageRegistry2.register(new MessageRegistrySerializer());

    private static final int defaultBlockSize = 1052;
    private static final int defaultWindowSize = SizeCalculator.windowSizeFor(defaultBlockSize);
    private static final int defaultPacketSize = 4096;

    private static final int maxWindowSize = 4194304;
    private static final int retryLimit = 4;
    private static final int maxRetries = 4;

    public static boolean verbose;

    public static TransferFactory createDefault() {
        return new TransferFactory(defaultBlockSize, defaultWindowSize, defaultPacketSize,
                retryLimit, maxRetries, maxWindowSize);
    }


    private final int blockSize;
    private final int windowSize;
    private final int packetSize;
    private final int retries;
    private final int attempts;
    private final int maxWindow;

    public TransferFactory(int blockSize, int windowSize, int packetSize, int retries, int attempts, int maxWindow) {
        Preconditions.notLess(blockSize, 0L, strings[9]);
        this.blockSize = blockSize;
        Preconditions.inRange(windowSize, 0L, blockSize, strings[7]);
        this.windowSize = windowSize;
        Preconditions.notLess(packetSize, 0L, strings[8]);
        this.packetSize = packetSize;
        Preconditions.notLess(retries, 0L, strings[6]);
        this.retries = retries;
        Preconditions.notLess(attempts, 0L, strings[5]);
        this.attempts = attempts;
        Preconditions.notLess(maxWindow, 0L, strings[4]);
        this.maxWindow = maxWindow;
    }


    @Override
    public ProxyConnector create(int port, Duration timeout) {
       return new UdpConnection(defaultSharedConfig, blockSize, windowSize, packetSize, retries, port, attempts, maxWindow, timeout);
    }


    @Override
    public String toString() {
        return strings[1] + blockSize + strings[3] + windowSize + strings[0] + packetSize + strings[2] + maxWindow + '}';
    }

    // Decodes an obfuscated string literal (first step).
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    // Decodes an obfuscated string literal (second step).
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int index = 0; length > index; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 37;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };
}
