/*
 * Reads and writes the older group-exchange request, whose whole payload is a single uint32 n,
 * with no min or max bounds.
 */
package com.elrorio.inet.ssh.protocol.v2.marshaling;

import com.elrorio.Codec;
import com.elrorio.inet.ssh.protocol.messages.Message;
import com.elrorio.inet.ssh.protocol.v2.marshaling.primitive.Uint32Codec;
import com.elrorio.inet.ssh.protocol.v2.messages.SshMsgKexDhGexRequestOld;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgKexDhGexRequestOldCodec implements Codec<Message> {

    @Override
    public Message read(InputStream in) throws IOException {
        int n = Uint32Codec.readValue(in);
        return new SshMsgKexDhGexRequestOld(n);
    }

    @Override
    public void write(Message m, OutputStream out) throws IOException {
        // Any other message type fails this cast with a ClassCastException.
        SshMsgKexDhGexRequestOld msg = (SshMsgKexDhGexRequestOld) m;
        Uint32Codec.writeValue(msg.n, out);
    }
}
