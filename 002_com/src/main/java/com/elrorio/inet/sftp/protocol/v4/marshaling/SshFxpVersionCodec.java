package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpVersion;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class SshFxpVersionCodec implements Codec<Message> {
	
	@Override
	public Message read(InputStream in) throws IOException {
		int version = Uint32Codec.readValue(in);
		Map<String, String> extensionData = readExtensionData(in);
		return new SshFxpVersion(version, extensionData);
	}
	
	@Override
	public void write(Message message, OutputStream out) throws IOException {
		SshFxpVersion version = (SshFxpVersion) message;
		Uint32Codec.writeValue(version.version, out);
		writeExtensionData(version.extensionData, out);
	}
	
	
	private Map<String, String> readExtensionData(InputStream in) throws IOException {
		int flowFlag = FileAttributesCodec.flowFlag;
		Map<String, String> extensionData = new LinkedHashMap<>();
		while (in.available() > 0) {
			extensionData.put(StringCodec.readUtf8Value(in), StringCodec.readUtf8Value(in));
			if (flowFlag != 0) {
				break;
			}
		}
		return extensionData;
	}
	
	
	private void writeExtensionData(Map<String, String> extensionData, OutputStream out) throws IOException {
		int flowFlag = FileAttributesCodec.flowFlag;
		for (Map.Entry<String, String> e : extensionData.entrySet()) {
			StringCodec.writeUtf8Value(e.getKey(), out);
			StringCodec.writeUtf8Value(e.getValue(), out);
			if (flowFlag != 0) {
				break;
			}
		}
	}
	
}
