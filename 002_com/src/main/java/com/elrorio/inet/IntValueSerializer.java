package com.elrorio.inet;

import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntValueSerializer extends AbstractMessageCodec
{

    public IntValueSerializer()
    {
    }

    @Override
    public Message3 read(InputStream inputstream)
        throws IOException
    {
        int i = Config.readInt(inputstream);
        return new IntMessage(i);
    }

    @Override
    public void write(Message3 message, OutputStream outputstream)
        throws IOException
    {
        IntMessage intmessage = (IntMessage)message;
        Config.writeInt(intmessage.index, outputstream);
    }
}
