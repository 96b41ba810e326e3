package com.elrorio.inet;

import com.elrorio.ByteCodec3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SOCKS5 method selection request: version, number of methods, the methods.
 */
public class IntArrayMessageCodec extends AbstractResponse2 {
    @Override
    public Settings read(InputStream is) throws IOException {
        checkCode(ByteCodec3.readByte(is) & 0xFF);
        int[] values = new int[ByteCodec3.readByte(is) & 0xFF];
        for (int i = 0; i < values.length; i++) {
            values[i] = ByteCodec3.readByte(is) & 0xFF;
        }
        return new IntArrayHolder(values);
    }

    @Override
    public void write(Settings vals, OutputStream os) throws IOException {
        IntArrayHolder holder = (IntArrayHolder) vals;
        ByteCodec3.writeByte((byte) 5, os);
        ByteCodec3.writeByte((byte) holder.values.length, os);
        for (int value : holder.values) {
            ByteCodec3.writeByte((byte) value, os);
        }
    }
}
