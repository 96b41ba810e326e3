package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestExitStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "exit-status" channel request: the exit status of the command (RFC 4254 section 6.10).
 */
public class SshMsgChannelRequestExitStatusCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        int exitStatus = Uint32Codec.readValue(stream);
        return new SshMsgChannelRequestExitStatus(recipientChannel, exitStatus);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        Uint32Codec.writeValue(((SshMsgChannelRequestExitStatus) request).exitStatus, stream);
    }
}
