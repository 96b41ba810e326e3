package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequest;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelRequestSignal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "signal" channel request: the signal name without the "SIG" prefix (RFC 4254 section 6.9).
 */
public class SshMsgChannelRequestSignalCodec implements SshMsgChannelRequestCodec.RequestCodec {

    @Override
    public SshMsgChannelRequest read(InputStream stream, int recipientChannel, boolean wantReply) throws IOException {
        String signalName = StringCodec.readUsAsciiValue(stream);
        return new SshMsgChannelRequestSignal(recipientChannel, signalName);
    }

    @Override
    public void write(SshMsgChannelRequest request, OutputStream stream) throws IOException {
        StringCodec.writeUsAsciiValue(((SshMsgChannelRequestSignal) request).signalName, stream);
    }
}
