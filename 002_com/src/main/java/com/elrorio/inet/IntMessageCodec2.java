package com.elrorio.inet;

import com.elrorio.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IntMessageCodec2 extends AbstractMessageCodec
{
	@Override
	public Message3 read(InputStream input) throws IOException
	{
		return new IntWrapper(Config.readInt(input));
	}

	@Override
	public void write(Message3 m, OutputStream output) throws IOException
	{
		Config.writeInt(((IntWrapper)m).value, output);
	}
}
