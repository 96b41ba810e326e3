/*
 * Reads and writes Java primitives in big-endian order, most significant byte first, at a
 * caller-given offset in a byte array, and is shared through the INSTANCE singleton. Each reader
 * masks every byte (0xff, or 0xFFL for long) before shifting, so negative bytes cannot sign-extend
 * into higher bits. Floats and doubles reuse the int and long paths through their raw IEEE bit
 * patterns. Writers store into the caller's array and return that same array.
 */
package com.elrorio;

public class BigEndianIntCodec implements ByteCodec {

    public static final ByteCodec INSTANCE = new BigEndianIntCodec();

    public boolean readBoolean(byte[] b, int off) {
        return b[off] != 0;
    }

    public char readChar(byte[] b, int off) {
        // Example: bytes 0x12, 0x34 give (0x12 << 8) | 0x34 = 0x1234. The caller must keep off + 1
        // inside the array, or an ArrayIndexOutOfBoundsException results.
        return (char) ((char) ((b[off] & 0xff) << 8) | ((b[off + 1] & 0xff)));
    }

    public short readShort(byte[] b, int off) {
        return (short) ((short) ((b[off] & 0xff) << 8) | ((b[off + 1] & 0xff)));
    }

    public int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) |
                ((b[off + 1] & 0xff) << 16) |
                ((b[off + 2] & 0xff) << 8) |
                (b[off + 3] & 0xff);
    }

    public long readLong(byte[] b, int off) {
        // Each byte is widened to long before shifting; an int operand would take shift counts
        // modulo 32, so a shift of 56 would act as a shift of 24.
        return ((b[off] & 0xFFL) << 56) |
                ((b[off + 1] & 0xFFL) << 48) |
                ((b[off + 2] & 0xFFL) << 40) |
                ((b[off + 3] & 0xFFL) << 32) |
                ((b[off + 4] & 0xFFL) << 24) |
                ((b[off + 5] & 0xFFL) << 16) |
                ((b[off + 6] & 0xFFL) << 8) |
                ((b[off + 7] & 0xFFL));
    }

    public float readFloat(byte[] b, int off){
        return Float.intBitsToFloat(readInt(b, off));
    }

    public double readDouble(byte[] b, int off){
        return Double.longBitsToDouble(readLong(b, off));
    }

    public byte[] writeBoolean(boolean v, byte[] b, int off) {
        b[off] = (byte) ((v) ? 1 : 0);
        return b;
    }

    public byte[] writeChar(char v, byte[] b, int off) {
        // The cast to byte keeps only the low eight bits, so 0xABCD stores 0xAB and then 0xCD,
        // which readChar reassembles.
        b[off] = (byte) (v >>> 8);
        b[off + 1] = (byte) v;
        return b;
    }

    public byte[] writeShort(short v, byte[] b, int off) {
        b[off] = (byte) (v >>> 8);
        b[off + 1] = (byte) v;
        return b;
    }

    public byte[] writeInt(int v, byte[] b, int off) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) (v);
        return b;
    }

    public byte[] writeLong(long v, byte[] b, int off) {
        b[off] = (byte) (v >>> 56);
        b[off + 1] = (byte) (v >>> 48);
        b[off + 2] = (byte) (v >>> 40);
        b[off + 3] = (byte) (v >>> 32);
        b[off + 4] = (byte) (v >>> 24);
        b[off + 5] = (byte) (v >>> 16);
        b[off + 6] = (byte) (v >>> 8);
        b[off + 7] = (byte) (v);
        return b;
    }

    public byte[] writeFloat(float v, byte[] b, int off) {
        return writeInt(Float.floatToIntBits(v), b, off);
    }

    public byte[] writeDouble(double v, byte[] b, int off) {
        return writeLong(Double.doubleToLongBits(v), b, off);
    }
}
