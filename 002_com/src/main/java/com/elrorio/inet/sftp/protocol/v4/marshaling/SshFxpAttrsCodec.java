package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.FileAttributes;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpAttrs;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpAttrsCodec implements Codec<Message> {
    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        FileAttributes attributes = FileAttributesCodec.readValue(input);
        return new SshFxpAttrs(id, attributes);
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpAttrs m = (SshFxpAttrs) message;
        Uint32Codec.writeValue(m.id, output);
        FileAttributesCodec.writeValue(m.attributes, output);
    }
}
