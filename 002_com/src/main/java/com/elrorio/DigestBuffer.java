package com.elrorio;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Collects the input of a {@link Sha1Digest} into 64-byte blocks, hands each full block to the
 * SHA-1 state as big-endian words and pads the last block with the message length (FIPS 180-4).
 * {@link DigestBlockBuffer} does the same for MD5 in little-endian words.
 */
public class DigestBuffer {

    private final ByteCodec codec;
    private final Consumer<int[]> state;
    private final int wordArrayLength;
    private final byte[] block = new byte[Sha1Digest2.BLOCK_BYTES];
    private int filled;
    private long byteCount;

    public DigestBuffer(Sha1Digest2 state) {
        this(BigEndianIntCodec.INSTANCE, state::processBlock, Sha1Digest2.ROUNDS);
    }

    /** The state takes an array of {@code wordArrayLength} ints, the block's 16 words first. */
    DigestBuffer(ByteCodec codec, Consumer<int[]> state, int wordArrayLength) {
        this.codec = codec;
        this.state = state;
        this.wordArrayLength = wordArrayLength;
    }

    public void clear() {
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
    public void flush() {
        long bitLength = byteCount << 3;
        update((byte) 0x80);
        while (filled != block.length - 8) {
            update((byte) 0);
        }
        codec.writeLong(bitLength, block, block.length - 8);
        processBlock();
    }

    private void processBlock() {
        int[] words = new int[wordArrayLength];
        for (int i = 0; i < Sha1Digest2.WORDS_PER_BLOCK; i++) {
            words[i] = codec.readInt(block, i * 4);
        }
        state.accept(words);
        filled = 0;
    }
}
