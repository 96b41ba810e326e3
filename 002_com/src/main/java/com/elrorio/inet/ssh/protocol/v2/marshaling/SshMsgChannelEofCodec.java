package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelEof;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelEofCodec implements Codec<Message> {
    @Override
    public Message read(InputStream in) throws IOException {
        int recipientChannel = Uint32Codec.readValue(in);
        return new SshMsgChannelEof(recipientChannel);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshMsgChannelEof eof = (SshMsgChannelEof) message;
        Uint32Codec.writeValue(eof.recipientChannel, out);
    }
}
