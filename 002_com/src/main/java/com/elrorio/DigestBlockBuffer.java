package com.elrorio;

/**
 * Collects the input of an MD5 digest into 64-byte blocks, hands each full block to the
 * {@link DigestRegisters} as little-endian words and pads the last block with the message
 * length (RFC 1321).
 */
public class DigestBlockBuffer extends DigestBuffer {

    public DigestBlockBuffer(DigestRegisters state) {
        super(LittleEndianCodec.INSTANCE, state::processBlock, Sha1Digest2.WORDS_PER_BLOCK);
    }

    public void reset() {
        clear();
    }

    /**
     * Pads the input and processes the last block(s).
     */
    public void finish() {
        flush();
    }
}
