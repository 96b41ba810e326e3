package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelDataCodec implements Codec<Message> {
    @Override
    public Message read(InputStream in) throws IOException {
        int recipientChannel = Uint32Codec.readValue(in);
        byte[] data = StringCodec.readValue(in);
        return new SshMsgChannelData(recipientChannel, data);
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        SshMsgChannelData channelData = (SshMsgChannelData) message;
        Uint32Codec.writeValue(channelData.recipientChannel, out);
        StringCodec.writeValue(channelData.data, channelData.offset, channelData.length, out);
    }
}
