package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.StringCodec;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgChannelOpenDirectTcpIp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "direct-tcpip" channel type of SSH_MSG_CHANNEL_OPEN (RFC 4254 section 7.2):
 * host to connect, port to connect, originator IP address, originator port.
 */
public class SshMsgChannelOpenDirectTcpIpCodec implements SshMsgChannelOpenCodec.TypeCodec {

    @Override
    public SshMsgChannelOpen read(InputStream in, int senderChannel, long initialWindowSize, int maxPacketSize) throws IOException {
        String host = StringCodec.readUtf8Value(in);
        int port = Uint32Codec.readValue(in);
        String originatorAddress = StringCodec.readUtf8Value(in);
        int originatorPort = Uint32Codec.readValue(in);
        return new SshMsgChannelOpenDirectTcpIp(senderChannel, initialWindowSize, maxPacketSize,
                host, port, originatorAddress, originatorPort);
    }

    @Override
    public void write(SshMsgChannelOpen open, OutputStream out) throws IOException {
        SshMsgChannelOpenDirectTcpIp directTcpIp = (SshMsgChannelOpenDirectTcpIp) open;
        StringCodec.writeUtf8Value(directTcpIp.host, out);
        Uint32Codec.writeValue(directTcpIp.port, out);
        StringCodec.writeUtf8Value(directTcpIp.originatorAddress, out);
        Uint32Codec.writeValue(directTcpIp.originatorPort, out);
    }
}
