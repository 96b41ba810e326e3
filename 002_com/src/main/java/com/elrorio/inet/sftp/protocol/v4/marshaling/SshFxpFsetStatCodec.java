package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpFsetStat;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFsetStatCodec implements Codec<Message> {
    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        byte[] handle = StringCodec.readValue(input);
        FileAttributes attributes = FileAttributesCodec.readValue(input);
        return new SshFxpFsetStat(id, handle, attributes);
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpFsetStat m = (SshFxpFsetStat) message;
        Uint32Codec.writeValue(m.id, output);
        StringCodec.writeValue(m.handle, output);
        FileAttributesCodec.writeValue(m.attributes, output);
    }
}
