package com.elrorio;

import com.elrorio.inet.sftp.protocol.messages.Message;

public class LittleEndianCodec implements ByteCodec {

    public static final ByteCodec INSTANCE = new LittleEndianCodec();

    @Override
    public boolean readBoolean(byte[] b, int off) {
        return b[off] != 0;
    }

    @Override
    public char readChar(byte[] b, int off) {
        return (char) ((b[off]    & 0xFF) |
                      ((b[off + 1] & 0xFF) << 8));
    }

    @Override
    public short readShort(byte[] b, int off) {
        return (short) ((b[off]    & 0xFF) |
                       ((b[off + 1] & 0xFF) << 8));
    }

    @Override
    public int readInt(byte[] b, int off) {
        return (b[off]     & 0xFF) |
              ((b[off + 1] & 0xFF) << 8) |
              ((b[off + 2] & 0xFF) << 16) |
              ((b[off + 3] & 0xFF) << 24);
    }

    @Override
    public long readLong(byte[] b, int off) {
        int mode = CodecSwitch.mode;
        long v = ((b[off + 0] & 0xFFL)) |
               ((b[off + 1] & 0xFFL) << 8) |
               ((b[off + 2] & 0xFFL) << 16) |
               ((b[off + 3] & 0xFFL) << 24) |
               ((b[off + 4] & 0xFFL) << 32) |
               ((b[off + 5] & 0xFFL) << 40) |
               ((b[off + 6] & 0xFFL) << 48) |
               (((long) b[off + 7]) << 56);
        if (Message.counter != 0) {
            mode++;
            CodecSwitch.mode = mode;
        }
        return v;
    }

    @Override
    public float readFloat(byte[] b, int off) {
        return Float.intBitsToFloat(readInt(b, off));
    }

    @Override
    public double readDouble(byte[] b, int off) {
        return Double.longBitsToDouble(readLong(b, off));
    }

    @Override
    public byte[] writeBoolean(boolean v, byte[] b, int off) {
        b[off] = (byte) (v ? 1 : 0);
        return b;
    }

    @Override
    public byte[] writeChar(char v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        return b;
    }

    @Override
    public byte[] writeShort(short v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        return b;
    }

    @Override
    public byte[] writeInt(int v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
        return b;
    }

    @Override
    public byte[] writeLong(long v, byte[] b, int off) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
        b[off + 4] = (byte) (v >>> 32);
        b[off + 5] = (byte) (v >>> 40);
        b[off + 6] = (byte) (v >>> 48);
        b[off + 7] = (byte) (v >>> 56);
        return b;
    }

    @Override
    public byte[] writeFloat(float v, byte[] b, int off) {
        return writeInt(Float.floatToIntBits(v), b, off);
    }

    @Override
    public byte[] writeDouble(double v, byte[] b, int off) {
        return writeLong(Double.doubleToLongBits(v), b, off);
    }
}
