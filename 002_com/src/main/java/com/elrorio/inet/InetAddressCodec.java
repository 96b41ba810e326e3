package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

public class InetAddressCodec implements Codec<Settings>
{
	@Override
	public Settings read(InputStream input) throws IOException
	{
		InetAddress ia = AddressCodec.readAddress(input);
		int port = Streams.readShort(input) & 0xFFFF;
		return new InetHostPort(ia, port);
	}

	@Override
	public void write(Settings message, OutputStream output) throws IOException
	{
		InetHostPort addressedMessage = (InetHostPort) message;
		AddressCodec.writeAddress(addressedMessage.address, output);
		Streams.writeShort((short) addressedMessage.port, output);
	}
}
