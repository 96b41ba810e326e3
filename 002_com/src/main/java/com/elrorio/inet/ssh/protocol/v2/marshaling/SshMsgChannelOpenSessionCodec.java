package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenSession;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "session" channel type of SSH_MSG_CHANNEL_OPEN (RFC 4254 section 6.1): no type-specific data.
 */
public class SshMsgChannelOpenSessionCodec implements SshMsgChannelOpenCodec.TypeCodec {

    @Override
    public SshMsgChannelOpen read(InputStream in, int senderChannel, long initialWindowSize, int maxPacketSize) {
        return new SshMsgChannelOpenSession(senderChannel, initialWindowSize, maxPacketSize);
    }

    @Override
    public void write(SshMsgChannelOpen open, OutputStream out) {
    }
}
