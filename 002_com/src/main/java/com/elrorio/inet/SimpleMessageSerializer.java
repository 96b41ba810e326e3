/*
 * Encodes a CodeValue settings message as two bytes and decodes it back. write always emits 5
 * followed by the value's low eight bits. read passes the first byte, as 0 to 255, to checkCode
 * before reading the value byte.
 */
package com.elrorio.inet;

import com.elrorio.ByteCodec3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SimpleMessageSerializer extends AbstractResponse2 {
    @Override
    public Settings read(InputStream is) throws IOException {
        checkCode(ByteCodec3.readByte(is) & 0xFF);
        int value = ByteCodec3.readByte(is) & 0xFF;
        return new CodeValue(value);
    }

    @Override
    public void write(Settings vals, OutputStream os) throws IOException {
        CodeValue val = (CodeValue) vals;
        ByteCodec3.writeByte((byte) 5, os);
        ByteCodec3.writeByte((byte) val.value, os);
    }
}
