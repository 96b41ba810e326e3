package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "exec" channel request: the command (RFC 4254 section 6.5).
 */
public class SshMsgChannelRequestExecCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        String command = StringCodec.readUtf8Value(stream);
        return new SshMsgChannelRequestExec(recipientChannel, wantReply, command);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        StringCodec.writeUtf8Value(((SshMsgChannelRequestExec) request).command, stream);
    }
}
