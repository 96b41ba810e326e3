package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntPairCodec extends AbstractMessageCodec
{

    public IntPairCodec()
    {
    }

    @Override
    public Message3 read(InputStream in)
        throws IOException
    {
        int first = com.elrorio.Config.readInt(in);
        int second = in.available() <= 0 ? 10 : com.elrorio.Config.readInt(in);
        return new IntPairMessage(first, second);
    }

    @Override
    public void write(Message3 message, OutputStream os)
        throws IOException
    {
        IntPairMessage intPairMessage = (IntPairMessage)message;
        com.elrorio.Config.writeInt(intPairMessage.first, os);
        com.elrorio.Config.writeInt(intPairMessage.second, os);
    }

    private static final int DEFAULT_SECOND = 10;
}
