package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSubsystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "subsystem" channel request: the subsystem name (RFC 4254 section 6.5).
 */
public class SshMsgChannelRequestSubsystemCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        String subsystemName = StringCodec.readUtf8Value(stream);
        return new SshMsgChannelRequestSubsystem(recipientChannel, wantReply, subsystemName);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        StringCodec.writeUtf8Value(((SshMsgChannelRequestSubsystem) request).subsystemName, stream);
    }
}
