package com.elrorio;

/**
 * The four chaining registers A, B, C, D of the MD5 message digest (RFC 1321) and its block
 * transform.
 */
public class DigestRegisters {

    private static final int INIT_A = 0x67452301;
    private static final int INIT_B = 0xefcdab89;
    private static final int INIT_C = 0x98badcfe;
    private static final int INIT_D = 0x10325476;

    private static final int[] SHIFTS = {
            7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21
    };

    private static final int[] T = new int[64];

    static {
        for (int i = 0; i < 64; i++) {
            T[i] = (int) (long) Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private int a;
    private int b;
    private int c;
    private int d;

    public DigestRegisters() {
        reset();
    }

    public void reset() {
        a = INIT_A;
        b = INIT_B;
        c = INIT_C;
        d = INIT_D;
    }

    /**
     * Runs the 64 steps of MD5 over one block of sixteen little-endian words.
     */
    public void processBlock(int[] x) {
        int aa = a;
        int bb = b;
        int cc = c;
        int dd = d;
        for (int i = 0; i < 64; i++) {
            int f;
            int k;
            switch (i >> 4) {
                case 0:
                    f = (bb & cc) | (~bb & dd);
                    k = i;
                    break;
                case 1:
                    f = (bb & dd) | (cc & ~dd);
                    k = (5 * i + 1) & 15;
                    break;
                case 2:
                    f = bb ^ cc ^ dd;
                    k = (3 * i + 5) & 15;
                    break;
                default:
                    f = cc ^ (bb | ~dd);
                    k = (7 * i) & 15;
                    break;
            }
            int tmp = dd;
            dd = cc;
            cc = bb;
            bb = bb + BitOps.rotateLeft(aa + f + x[k] + T[i], SHIFTS[((i >> 4) << 2) | (i & 3)]);
            aa = tmp;
        }
        a += aa;
        b += bb;
        c += cc;
        d += dd;
    }

    public int getA() {
        return a;
    }

    public int getB() {
        return b;
    }

    public int getC() {
        return c;
    }

    public int getD() {
        return d;
    }
}
