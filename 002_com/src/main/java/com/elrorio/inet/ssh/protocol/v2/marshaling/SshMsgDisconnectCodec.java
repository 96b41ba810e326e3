package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDisconnect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgDisconnectCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        int reasonCode = Uint32Codec.readValue(stream);
        String description = StringCodec.readUtf8Value(stream);
        String languageTag = StringCodec.readUsAsciiValue(stream);
        return new SshMsgDisconnect(reasonCode, description, languageTag);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgDisconnect disconnect = (SshMsgDisconnect) message;
        Uint32Codec.writeValue(disconnect.reasonCode, stream);
        StringCodec.writeUtf8Value(disconnect.description, stream);
        StringCodec.writeUsAsciiValue(disconnect.languageTag, stream);
    }
}
