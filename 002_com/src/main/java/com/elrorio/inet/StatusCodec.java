package com.elrorio.inet;

import com.elrorio.Codec;
import com.elrorio.Config;
import com.elrorio.LongCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StatusCodec implements Codec<AddressedMessage> {
	@Override
	public AddressedMessage read(InputStream inputStream) throws IOException {
		int typeCode = Config.readInt(inputStream);
		long value = LongCodec.readLittleEndian(inputStream);

		return new DataPacket(typeCode, value);
	}

	@Override
	public void write(AddressedMessage message, OutputStream outputStream) throws IOException {
		DataPacket packet = (DataPacket) message;

		Config.writeInt(packet.typeCode, outputStream);
		LongCodec.writeLittleEndian(packet.timestamp, outputStream);
	}
}
