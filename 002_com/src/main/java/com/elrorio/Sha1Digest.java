/*
 * Digester that feeds bytes through a DigestBuffer into a Sha1Digest2 state and renders the
 * state's five words as a 20-byte result. Callers update any number of times and then call finish.
 * finish flushes the buffer, reads the words and resets both parts, so the same object can start a
 * new digest. digest combines one update with finish.
 */
package com.elrorio;

public class Sha1Digest implements Digester {

    /**
     * Five state words at four bytes each.
     */
    private static final int DIGEST_LENGTH = 20;
    private static final ByteCodec CODEC = new BigEndianIntCodec();

    public static Sha1Digest create() {
        return new Sha1Digest(new Sha1Digest2());
    }

    private final Sha1Digest2 state;
    private final DigestBuffer buffer;

    public Sha1Digest(Sha1Digest2 state) {
        Preconditions.requireNonNullOnly(state);
        this.state = state;
        // The buffer is built around this same state object, so the two stay paired; reset and
        // finish clear both together.
        this.buffer = new DigestBuffer(this.state);

    }

    public Sha1Digest() {
        this(new Sha1Digest2());
    }

    @Override
    public int getDigestSize() {
        return DIGEST_LENGTH;
    }

    @Override
    public Digester reset() {
        buffer.clear();
        state.reset();
        return this;
    }

    @Override
    public Digester update(byte b) {
        buffer.update(b);
        return this;
    }

    @Override
    public Digester update(byte[] b) {
        // Passes b.length as the third argument, covering the whole array.
        return update(b, 0, b.length);
    }

    @Override
    public Digester update(byte[] b, int First, int Last) {
        buffer.update(b, First, Last);
        return this;
    }

    @Override
    public byte[] finish() {
        buffer.flush();

        byte[] h = new byte[DIGEST_LENGTH];
        // H0 goes to bytes 0 to 3, H1 to 4 to 7, and so on up to H4 at 16 to 19, each written
        // through CODEC.
        CODEC.writeInt(state.getH0(), h, 0);
        CODEC.writeInt(state.getH1(), h, 4);
        CODEC.writeInt(state.getH2(), h, 8);
        CODEC.writeInt(state.getH3(), h, 12);
        CODEC.writeInt(state.getH4(), h, 16);
        // Resetting here means a second finish with no updates in between starts from a fresh
        // state, not the finished one.
        reset();

        return h;
    }

    @Override
    public byte[] digest(byte[] b) {
        return digest(b, 0, b.length);
    }

    @Override
    public byte[] digest(byte[] b, int first, int last) {
        update(b, first, last);
        return finish();
    }

    @Override
    public String toString() {
        return encodedStrings[0] + state + encodedStrings[1] + buffer + '}';
    }

    private static final String[] encodedStrings = new String[] { decodeString(decodeChars("")), decodeString(decodeChars("")) };

    private static char[] decodeChars(String str) {
        char[] c = str.toCharArray();
        if (c.length == 1) {
            c[0] ^= 53;
        }
        return c;
    }

    private static String decodeString(char[] cr) {
        for (int i = 0, max = cr.length; i < max; i++) {
            switch (i % 5) {
                case 0:
                    cr[i] ^= 113;
                    break;
                case 1:
                    cr[i] ^= 5;
                    break;
                case 2:
                    cr[i] ^= 7;
                    break;
                case 3:
                    cr[i] ^= 99;
                    break;
                default:
                    cr[i] ^= 53;
                    break;
            }
        }
        return (new String(cr)).intern();
    }
}
