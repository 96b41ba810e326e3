package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelWindowAdjust;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelWindowAdjustCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        int recipientChannel = Uint32Codec.readValue(stream);
        long bytesToAdd = Uint32Codec.readLongValue(stream);
        return new SshMsgChannelWindowAdjust(recipientChannel, bytesToAdd);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgChannelWindowAdjust adjust = (SshMsgChannelWindowAdjust) message;
        Uint32Codec.writeValue(adjust.recipientChannel, stream);
        Uint32Codec.writeValue(adjust.bytesToAdd, stream);
    }
}
