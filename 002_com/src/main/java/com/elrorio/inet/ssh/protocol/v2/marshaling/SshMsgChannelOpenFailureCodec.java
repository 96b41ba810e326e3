package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenFailure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgChannelOpenFailureCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        int recipientChannel = Uint32Codec.readValue(stream);
        int reasonCode = Uint32Codec.readValue(stream);
        String description = StringCodec.readUtf8Value(stream);
        String languageTag = StringCodec.readUsAsciiValue(stream);
        return new SshMsgChannelOpenFailure(recipientChannel, reasonCode, description, languageTag);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgChannelOpenFailure failure = (SshMsgChannelOpenFailure) message;
        Uint32Codec.writeValue(failure.recipientChannel, stream);
        Uint32Codec.writeValue(failure.reasonCode, stream);
        StringCodec.writeUtf8Value(failure.description, stream);
        StringCodec.writeUsAsciiValue(failure.languageTag, stream);
    }
}
