/*
 * Reads and writes the group-exchange request as three uint32 values in the fixed order min, n,
 * max. The fields carry no tags, so read and write must keep the same order.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgKexDhGexRequestCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int min = Uint32Codec.readValue(in);
        int n = Uint32Codec.readValue(in);
        int max = Uint32Codec.readValue(in);
        return new SshMsgKexDhGexRequest(min, n, max);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        // Any other message type fails this cast with a ClassCastException.
        SshMsgKexDhGexRequest msg = (SshMsgKexDhGexRequest) m;
        Uint32Codec.writeValue(msg.min, out);
        Uint32Codec.writeValue(msg.n, out);
        Uint32Codec.writeValue(msg.max, out);
    }
}
