package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;

public class DnMessageCodec implements Codec<LoopFlags>
{
    private static final String stringArgument = decode(toChars(""));

	@Override
	public LoopFlags read(InputStream input) throws IOException
	{
		int port = Streams.readShort(input) & 0xFFFF;

		Inet4Address address = AddressIo.readAddress(input);
		String name = StringCodec2.readString(stringArgument, input);

		return new Inet4Endpoint(port, address, name);
	}

	@Override
	public void write(LoopFlags message, OutputStream output) throws IOException
	{
		Inet4Endpoint addressedMessage = (Inet4Endpoint) message;
		Streams.writeShort((short) addressedMessage.port, output);
		AddressIo.writeAddress(addressedMessage.address, output);
		StringCodec2.writeString(addressedMessage.host, stringArgument, output);
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x59;
		}
		return chars;
	}

	private static String decode(final char[] in) {
		char[] out = in;
		int len = out.length;
		for (int i = 0; i < len; i++) {
			int k;
			switch (i % 5) {
				case 0:
					k = 0x29;
					break;
				case 1:
					k = 0x0E;
					break;
				case 2:
					k = 0x56;
					break;
				case 3:
					k = 0x06;
					break;
				default:
					k = 0x59;
			}
			out[i] = (char) (out[i] ^ k);
		}
		return new String(out).intern();
	}
}
