package com.elrorio.inet.sftp.protocol.v4.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.sftp.protocol.messages.Message;
import com.elrorio.inet.sftp.protocol.v4.messages.SshFxpClose;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpCloseCodec implements Codec<Message> {
    @Override
    public Message read(InputStream input) throws IOException {
        int id = Uint32Codec.readValue(input);
        byte[] handle = StringCodec.readValue(input);
        return new SshFxpClose(id, handle);
    }

    @Override
    public void write(Message message, OutputStream output) throws IOException {
        SshFxpClose m = (SshFxpClose) message;
        Uint32Codec.writeValue(m.id, output);
        StringCodec.writeValue(m.handle, output);
    }
}
