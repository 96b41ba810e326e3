/*
 * Digester that produces a 16-byte digest. Input bytes pass into a DigestBlockBuffer that works on
 * the same DigestRegisters held here. finish completes the buffer and writes the four registers A
 * to D into the result. It then resets both, so the object can start a new digest.
 */
package com.elrorio;

public class TransferItem implements Digester {

    private static final int BLOCK_SIZE = 16;
    /**
     * Shared by all instances; each writeInt call fills four bytes of the result from one register
     * at the given offset.
     */
    private static final ByteCodec engine = new LittleEndianCodec();

    private final DigestRegisters state;
    private final DigestBlockBuffer buffer;

    public static int decoyCounter;
    private static final String[] encodedStrings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public static TransferItem create() {
        return new TransferItem(new DigestRegisters());
    }

    /**
     * The buffer is built over this same state object, so the blocks it processes change the
     * registers that finish reads.
     */
    public TransferItem(DigestRegisters state) {
        Preconditions.requireNonNull(state);
        this.state = state;
        buffer = new DigestBlockBuffer(this.state);
    }

    public TransferItem() {
        this(new DigestRegisters());
    }

    @Override
    public int getDigestSize() {
        return BLOCK_SIZE;
    }

    @Override
    public Digester reset() {
        buffer.reset();
        state.reset();
        return this;
    }

    @Override
    public Digester update(byte in) {
        buffer.update(in);
        return this;
    }

    @Override
    public Digester update(byte[] in) {
        return update(in, 0, in.length);
    }

    @Override
    public Digester update(byte[] in, int inOff, int len) {
        buffer.update(in, inOff, len);
        return this;
    }

    @Override
    public byte[] finish() {
        buffer.finish();

        // Writes the registers in order A, B, C, D at offsets 0, 4, 8 and 12, filling all 16
        // bytes.
        byte[] digest = new byte[BLOCK_SIZE];
        engine.writeInt(state.getA(), digest, 0);
        engine.writeInt(state.getB(), digest, 4);
        engine.writeInt(state.getC(), digest, 8);
        engine.writeInt(state.getD(), digest, 12);
        // Resets after reading the registers, so the next update starts a new digest instead of
        // continuing this one.
        reset();
        return digest;
    }

    @Override
    public byte[] digest(byte[] in) {
        return digest(in, 0, in.length);
    }

    @Override
    public byte[] digest(byte[] in, int inOff, int len) {
        // One-shot form: adds the range to any bytes already fed in, then finishes and resets.
        update(in, inOff, len);
        return finish();
    }

    @Override
    public String toString() {
        return encodedStrings[1] + state + encodedStrings[0] + buffer + '}';
    }

    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 9);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating five-value XOR key.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 45 : i % 5 == 1 ? 33 : i % 5 == 2 ? 36
                    : i % 5 == 3 ? 118 : 9));
        }
        return new String(chars).intern();
    }

}
