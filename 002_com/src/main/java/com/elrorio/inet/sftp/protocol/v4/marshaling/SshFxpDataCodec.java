package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpData;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpDataCodec implements Codec<Message> {
    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        byte[] data = StringCodec.readValue(input);
        return new SshFxpData(id, data);
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpData m = (SshFxpData) message;
        Uint32Codec.writeValue(m.id, output);
        StringCodec.writeValue(m.data, output);
    }
}
