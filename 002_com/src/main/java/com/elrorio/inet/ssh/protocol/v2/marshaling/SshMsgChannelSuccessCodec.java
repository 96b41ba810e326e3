package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelSuccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelSuccessCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        int recipientChannel = Uint32Codec.readValue(stream);
        return new SshMsgChannelSuccess(recipientChannel);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgChannelSuccess success = (SshMsgChannelSuccess) message;
        Uint32Codec.writeValue(success.recipientChannel, stream);
    }
}
