package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.BooleanCodec;
import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgDebugCodec implements Codec<Message> {

    @Override
    public Message read(InputStream stream) throws IOException {
        boolean alwaysDisplay = BooleanCodec.readValue(stream);
        String message = StringCodec.readUtf8Value(stream);
        String languageTag = StringCodec.readUsAsciiValue(stream);
        return new SshMsgDebug(alwaysDisplay, message, languageTag);
    }

    @Override
    public void write(Message message, OutputStream stream) throws IOException {
        SshMsgDebug debug = (SshMsgDebug) message;
        BooleanCodec.writeValue(debug.alwaysDisplay, stream);
        StringCodec.writeUtf8Value(debug.message, stream);
        StringCodec.writeUsAsciiValue(debug.languageTag, stream);
    }
}
