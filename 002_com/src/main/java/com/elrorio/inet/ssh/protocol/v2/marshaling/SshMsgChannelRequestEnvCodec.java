package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestEnv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "env" channel request: variable name and value (RFC 4254 section 6.4).
 */
public class SshMsgChannelRequestEnvCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        String name = StringCodec.readUtf8Value(stream);
        String value = StringCodec.readUtf8Value(stream);
        return new SshMsgChannelRequestEnv(recipientChannel, wantReply, name, value);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        SshMsgChannelRequestEnv env = (SshMsgChannelRequestEnv) request;
        StringCodec.writeUtf8Value(env.name, stream);
        StringCodec.writeUtf8Value(env.value, stream);
    }
}
