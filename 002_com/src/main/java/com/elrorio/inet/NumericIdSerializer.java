package com.elrorio.inet;

import com.elrorio.ByteCodec3;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NumericIdSerializer extends AbstractResponse
{

    public NumericIdSerializer()
    {
    }

    @Override
    public Settings read(InputStream inputstream)
        throws IOException
    {
        checkStatus(ByteCodec3.readByte(inputstream) & 0xff);
        int i = ByteCodec3.readByte(inputstream) & 0xff;
        return new NumericId(i);
    }

    @Override
    public void write(Settings settings, OutputStream outputstream)
        throws IOException
    {
        NumericId numericid = (NumericId)settings;
        ByteCodec3.writeByte((byte)1, outputstream);
        ByteCodec3.writeByte((byte)numericid.code, outputstream);
    }
}
