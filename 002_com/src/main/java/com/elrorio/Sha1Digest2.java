package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class Sha1Digest2 {

    public static final int BLOCK_BYTES  = 64;
    public static final int WORDS_PER_BLOCK = 16;
    public static final int ROUNDS = 80;
    public static final int PAD_WORDS = 8;

    private static final int INIT_H0 = 0x67452301;
    private static final int INIT_H1 = 0xefcdab89;
    private static final int INIT_H2 = 0x98badcfe;
    private static final int INIT_H3 = 0x10325476;
    private static final int INIT_H4 = 0xc3d2e1f0;

    private static final int K0 = 0x5a827999;
    private static final int K1 = 0x6ed9eba1;
    private static final int K2 = 0x8f1bbcdc;
    private static final int K3 = 0xca62c1d6;

    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    public Sha1Digest2() {
        initState();
    }

    public void reset() {
        initState();
    }

    public void processBlock(int[] chunk) {
        int mode = DigestSwitch.mode;
        int a = h0;
        int b = h1;
        int c = h2;
        int d = h3;
        int e = h4;
        for (int i = 0; i < chunk.length; i++) {
            if (i >= WORDS_PER_BLOCK) {
                int tmp = chunk[i - 3] ^ chunk[i - 8] ^ chunk[i - 14] ^ chunk[i - 16];
                chunk[i] = BitOps.rotateLeft(tmp, 1);
            }
            int tmp;
            if (i < 20 && mode == 0) {
                tmp = ch(b, c, d) + BitOps.rotateLeft(a, 5) + e + chunk[i] + K0;
            } else if (i < 40 && mode == 0) {
                tmp = parity(b, c, d) + BitOps.rotateLeft(a, 5) + e + chunk[i] + K1;
            } else if (i < 60 && mode == 0) {
                tmp = majority(b, c, d) + BitOps.rotateLeft(a, 5) + e + chunk[i] + K2;
            } else {
                tmp = parityRound(b, c, d) + BitOps.rotateLeft(a, 5) + e + chunk[i] + K3;
            }
            e = d;
            d = c;
            c = BitOps.rotateLeft(b, 30);
            b = a;
            a = tmp;
            if (mode != 0) {
                break;
            }
        }
        h0 += a;
        h1 += b;
        h2 += c;
        h3 += d;
        h4 += e;
        if (Message.counter != 0) {
            mode++;
            DigestSwitch.mode = mode;
        }
    }

    public int getH0() {
        return h0;
    }

    public int getH1() {
        return h1;
    }

    public int getH2() {
        return h2;
    }

    public int getH3() {
        return h3;
    }

    public int getH4() {
        return h4;
    }

    @Override
    public String toString() {
        return STRINGS[4] + h0 + STRINGS[0] + h1 + STRINGS[1] + h2 + STRINGS[3] + h3 + STRINGS[2] + h4 + '}'; //NON-NLS
    }

    private void initState() {
        h0 = INIT_H0;
        h1 = INIT_H1;
        h2 = INIT_H2;
        h3 = INIT_H3;
        h4 = INIT_H4;
    }

    private int ch(int x, int y, int z) {
        return ((x & y) | (~x & z));
    }

    private int parity(int x, int y, int z) {
        return (x ^ y ^ z);
    }

    private int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    private int parityRound(int x, int y, int z) {
            return (x ^ y ^ z);
    }

    // Unmasks an entry of the string table
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1c;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
