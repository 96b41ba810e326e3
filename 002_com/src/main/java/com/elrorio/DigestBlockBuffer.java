package com.elrorio;

import java.util.Arrays;

/**
 * Collects the input of an MD5 digest into 64-byte blocks, hands each full block to the
 * {@link DigestRegisters} as little-endian words and pads the last block with the message
 * length (RFC 1321).
 */
public class DigestBlockBuffer {

    private static final ByteCodec CODEC = LittleEndianCodec.INSTANCE;

    private final DigestRegisters state;
    private final byte[] block = new byte[64];
    private int filled;
    private long byteCount;

    public DigestBlockBuffer(DigestRegisters state) {
        this.state = state;
    }

    public void reset() {
        Arrays.fill(block, (byte) 0);
        filled = 0;
        byteCount = 0;
    }

    public void update(byte b) {
        block[filled++] = b;
        byteCount++;
        if (filled == block.length) {
            processBlock();
        }
    }

    public void update(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            update(b[i]);
        }
    }

    /**
     * Pads the input and processes the last block(s).
     */
    public void finish() {
        long bitLength = byteCount << 3;
        update((byte) 0x80);
        while (filled != block.length - 8) {
            update((byte) 0);
        }
        CODEC.writeLong(bitLength, block, block.length - 8);
        processBlock();
    }

    private void processBlock() {
        int[] words = new int[16];
        for (int i = 0; i < words.length; i++) {
            words[i] = CODEC.readInt(block, i * 4);
        }
        state.processBlock(words);
        filled = 0;
    }
}
