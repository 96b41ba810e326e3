package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpWrite;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint64Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpWriteCodec implements Codec<Message> {
	
	@Override
	public Message read(InputStream in) throws IOException {
		int id = Uint32Codec.readValue(in);
		byte[] handle = StringCodec.readValue(in);
		long offset = Uint64Codec.readValue(in);
		byte[] data = StringCodec.readValue(in);
		return new SshFxpWrite(id, handle, offset, data);
	}
	
	@Override
	public void write(Message message, OutputStream out) throws IOException {
		SshFxpWrite write = (SshFxpWrite) message;
		Uint32Codec.writeValue(write.id, out);
		StringCodec.writeValue(write.handle, out);
		Uint64Codec.writeValue(write.offset, out);
		StringCodec.writeValue(write.data, write.dataOffset, write.dataLength, out);
	}
	
}
