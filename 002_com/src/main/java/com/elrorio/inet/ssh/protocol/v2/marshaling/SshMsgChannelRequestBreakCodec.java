package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestBreak;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "break" channel request: the break length in milliseconds (RFC 4335 section 3).
 */
public class SshMsgChannelRequestBreakCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        int breakLengthMillis = Uint32Codec.readValue(stream);
        return new SshMsgChannelRequestBreak(recipientChannel, wantReply, breakLengthMillis);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        Uint32Codec.writeValue(((SshMsgChannelRequestBreak) request).breakLengthMillis, stream);
    }
}
